/*
 * Host fix (test only): a Robolectric shadow of android.app.Activity. Robolectric's ShadowActivity
 * calls onPrepareDialog only when a managed dialog is first created; Android calls it before every
 * showDialog. This shadow prepares a dialog that already exists again, then shows it as before.
 */
package standin.renderer;

import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

@Implements(Activity.class)
public class ShadowManagedDialogActivity extends ShadowActivity {

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle bundle) {
		Dialog dialog = getDialogById(id);
		if (dialog != null) {
			try {
				Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
				prepare.setAccessible(true);
				prepare.invoke(realActivity, id, dialog, bundle);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
			}
		}
		return super.showDialog(id, bundle);
	}
}
