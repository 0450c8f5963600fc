package com.tencent.wns.client.api;

/**
 * 继承WnsService的客户端接口
 */
public abstract interface WnsServiceClient extends WnsService
{
}
