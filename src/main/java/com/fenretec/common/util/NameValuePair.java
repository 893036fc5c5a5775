/*
 * Holds a name and a value string; the byte-array constructor decodes both as UTF-8 and only logs
 * a failure, leaving the fields unset.
 */
package com.fenretec.common.util;

class NameValuePair
{
	public String name;
	public String seek_value;

	public NameValuePair(String name, String value)
	{
		this.name = name;
		this.seek_value = value;
	}

	public NameValuePair(byte[] name, byte[] value)
	{
		try
		{
			this.name = new String(name, "utf-8");
			this.seek_value = new String(value, "utf-8");
		}
		catch(Exception e)
		{
			Logger2.i(NameValuePair.class.getSimpleName(), e.toString());
		}
	}
}
