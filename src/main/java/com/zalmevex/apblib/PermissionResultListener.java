/*
 * Member-less type that LocationActivity accepts through setRequestPermissionListener.
 */
package com.zalmevex.apblib;

public interface PermissionResultListener {
}
