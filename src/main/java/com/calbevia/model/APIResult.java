/*
 * Holds the server's response envelope, with generic data whose type is chosen by the caller.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 服务器返回结果: {"code": int, "message": string, "data": ...}; code 0 is success.
 */
public class APIResult<T>
{
	public int code;

	public String message;

	public T data;

	public int getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public T getData()
	{
		return data;
	}

	@JsonIgnore
	public boolean isSuccess()
	{
		// For example, a response with code 0 is a success; any other code, including a negative
		// one, is not.
		return code == 0;
	}
}
