/*
 * Callback that receives permission results for the request code passed to requestPermissions2.
 */
package choreographer;

public interface PermissionListener2 {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
