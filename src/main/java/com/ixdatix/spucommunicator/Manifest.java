/*
 * Declares permission name strings as constants for code in this package.
 */
package com.ixdatix.spucommunicator;

public final class Manifest {
	public static final class permission {
		public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
		public static final String C2D_MESSAGE = "com.ixdatix.spucommunicator.permission.C2D_MESSAGE";
	} 
}
