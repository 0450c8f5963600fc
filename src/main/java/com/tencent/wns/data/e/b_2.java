package com.tencent.wns.data.e;

/**
 * Business type of the service: how accounts log out of the session.
 */
public enum b_2
{
	SIMPLE, IM
}
