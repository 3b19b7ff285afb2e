/*
 * Lets code request runtime permissions with a result listener, and ask whether to show a
 * rationale for a permission.
 */
package choreographer;

public interface PermissionAwareActivity {

    void requestPermissions2(String[] permissions, int requestCode, PermissionListener2 listener);

    boolean shouldShowRequestPermissionRationale(String permission);
}
