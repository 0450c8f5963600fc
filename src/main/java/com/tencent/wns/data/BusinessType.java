/*
 * Two fixed business types; their ordinals follow declaration order, SIMPLE first.
 */
package com.tencent.wns.data;

/**
 * Business type of the service: how accounts log out of the session.
 */
public enum BusinessType
{
	SIMPLE, IM
}
