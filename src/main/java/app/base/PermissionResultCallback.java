/*
 * Receives a multiple-permission result as a map from permission to granted flag. It folds the
 * flags into one all-granted value and passes the map and that value to the owning BaseFragment's
 * onPermissionsResult.
 */
package app.base;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>
{
   public final BaseFragment owner;

   public PermissionResultCallback (BaseFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onActivityResult(Map<String, Boolean> obj) {
      Map<String, Boolean> result = (Map) obj;
      BaseFragment fragment = this.owner;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Iterator it = result.entrySet().iterator();
      boolean isAllPermissionsGranted = true;
      while (it.hasNext()) {
         // This is a logical AND over every entry, so an empty map leaves it true and a single
         // false makes it false.
         isAllPermissionsGranted = ((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue() && isAllPermissionsGranted;
      }
      fragment.onPermissionsResult(result, isAllPermissionsGranted);
   }
}
