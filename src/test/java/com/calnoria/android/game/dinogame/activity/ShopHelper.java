package com.calnoria.android.game.dinogame.activity;


import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.view.flingview.FlingerItem;

import garteto.breeding.ShopManager;
import garteto.breeding.UserDataManager;
import garteto.cage.Parrot;
import garteto.cage.ShopItem;
import garteto.cage.Wearable;
import garteto.gamestage.GameStage;
import garteto.gamestage.Scene;
import garteto.runner.ClickableRegionActor;
import standin.launcher.GameRun;
import standin.server.GameServer;

/** Shared steps of the shop and currency tests (issue 11): the HUD's buttons, the shop, its tiles and dialogs. */
public class ShopHelper {

	/** Starts the game and waits for the cage with its birds and the loaded shop. */
	public static GameRun start() throws Exception {
		GameRun run = GameRun.start(null);
		if (!run.waitFor(() -> GameStage.instance != null && !run.cage().startsWith("birds []") && ShopManager.loaded
				&& hudActor("shopButton") != null && hudActor("shopButton").getColor().a == 1f, 40000)) {
			run.finish();
			throw new AssertionError("no cage: " + run.cage());
		}
		run.step(500);
		return run;
	}

	/** Forgets the start and config changes a test made for the servers it starts. */
	public static void reset() {
		GameServer.startChanges.clear();
		GameServer.configChanges.clear();
	}

	public static Actor hudActor(String field) {
		return Scene.actor(GameStage.instance, field);
	}

	/** The HUD button whose click listener is of that class (the coin and feather buttons have no field). */
	public static Actor hudButton(String listenerClass) {
		for (Actor a : ((Group) hudActor("hudGroup")).getChildren()) {
			if (a instanceof ClickableRegionActor && ((ClickableRegionActor) a).listener.getClass().getSimpleName().equals(listenerClass)) {
				return a;
			}
		}
		throw new AssertionError("no HUD button " + listenerClass);
	}

	/** Taps the HUD's shop button and waits for the shop with its grid. */
	public static ShopDialog openShop(GameRun run) {
		run.tap(hudActor("shopButton"));
		run.waitFor(() -> shop() != null && shop().isShowing() && shop().flingAdapter != null, 5000);
		return shop();
	}

	/** Clicks a tab of the shop (one of its radio buttons). */
	public static void tab(GameRun run, int id) {
		run.click(shop().findViewById(id));
	}

	/** How many calls of t the game made to the server. */
	public static int count(GameRun run, String t) {
		int n = 0;
		synchronized (run.server.calls) {
			for (java.util.Map c : run.server.calls) n += t.equals(c.get("t")) ? 1 : 0;
		}
		return n;
	}

	public static ShopDialog shop() {
		return DinoGame.getInstance().mainActivity.getHomeDialog();
	}

	/** The shop's child dialog id (ShopDialog.showDialog), or null when it is not showing. */
	public static Dialog shopDialog(int id) {
		Dialog d = (Dialog) shop().dialogs.get(id);
		return d != null && d.isShowing() ? d : null;
	}

	/** Clicks the tile on the shop's current page whose good has that name. */
	public static void tapTile(GameRun run, String name) {
		FlingerItem tile = tile(name);
		if (tile == null) {
			throw new AssertionError("no tile " + name + " in " + GameRun.text(shop().getWindow().getDecorView()));
		}
		run.click(tile);
	}

	public static FlingerItem tile(String name) {
		return find(shop().getWindow().getDecorView(), name);
	}

	/** Clicks the first cell of a dialog's grid (the birds of the dress-up dialog, the goods of the special offer). */
	public static void clickCell(GameRun run, Dialog d, int gridId, int index, int childId) {
		View cell = ((GridView) d.findViewById(gridId)).getChildAt(index);
		run.click(childId == 0 ? cell : cell.findViewById(childId));
	}

	public static String text(Dialog d) {
		return d == null ? "" : GameRun.text(d.getWindow().getDecorView());
	}

	static String name(Object data) {
		if (data instanceof Wearable) return ((Wearable) data).getName();
		if (data instanceof Parrot) return ((Parrot) data).getTitle();
		if (data instanceof ShopItem) return ((ShopItem) data).getName();
		return null;
	}

	private static FlingerItem find(View v, String name) {
		if (v instanceof FlingerItem && name.equals(name(((FlingerItem) v).getData()))) {
			return (FlingerItem) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				FlingerItem f = find(((ViewGroup) v).getChildAt(i), name);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The text of the latest toast (the game's toasts carry their text in their own view). */
	public static String toast() {
		return GameRun.toast();
	}

	public static int coins() {
		return UserDataManager.getInstance().userData.moneyBackup;
	}

	public static int feathers() {
		return UserDataManager.getInstance().userData.feathers;
	}
}
