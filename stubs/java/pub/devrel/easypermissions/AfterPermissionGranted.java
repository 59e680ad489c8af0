/*
 * Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions; only the AndroidX 3.0 is served,
 * which cannot mix with the support library): marks a no-argument method that
 * EasyPermissions.onRequestPermissionsResult runs once every permission of the request with this
 * code has been granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
