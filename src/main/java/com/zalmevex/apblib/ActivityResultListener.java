/*
 * Member-less type; LocationActivity casts a registered instance to CorrespondenceAddrView.
 */
package com.zalmevex.apblib;

public interface ActivityResultListener {
}
