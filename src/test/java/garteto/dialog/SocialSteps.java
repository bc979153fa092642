package garteto.dialog;


import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.dinogame.R;

import garteto.gamestage.GameStage;
import garteto.gamestage.Scene;
import standin.launcher.GameRun;

/** Steps shared by the cage, friends and sign-in tests (issue 12). */
public class SocialSteps {

	public static Actor hudButton(String name) throws Exception {
		return Scene.actor(GameStage.instance, name);
	}

	/** Taps a HUD button (GameRun.tap waits out the HUD's 500 ms between clicks). */
	public static void tapHud(GameRun run, String name) throws Exception {
		run.tap(hudButton(name));
	}

	/** The text of the latest toast, also when it shows a view of its own. */
	public static String toast() {
		String t = GameRun.toast();
		return t == null ? "" : t;
	}

	public static String text(Dialog d) {
		return d == null ? "" : GameRun.text(d.getWindow().getDecorView());
	}

	/** Cell i of the rooms dialog, five to a row. */
	public static View cageCell(Dialog d, int i) {
		TableLayout t = (TableLayout) d.findViewById(R.id.tableLayoutCages);
		return ((ViewGroup) t.getChildAt(i / 5)).getChildAt(i % 5);
	}

	/** The row of a list that shows the given text. */
	public static View row(ListView list, String shows) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (GameRun.text(list.getChildAt(i)).contains(shows)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
