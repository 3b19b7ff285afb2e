/*
 * Keeps the given DmtWebviewInterface privately; the class body declares no members.
 */
package com.zalmevex.apblib.webview

class DmtWebviewListener(private var dmtInterface: DmtWebviewInterface){



}
