/*
 * Holds the custom SIPSERVICE permission name as a string constant.
 */
package com.drasazo.pma6000;

public final class Manifest
{
	public static final class permission
	{
		public static final String SIPSERVICE =
				"tw.drasazo.permission.SIPSERVICE";
	}
}
