/*
 * Tests the breeding lab opened from the HUD's lab button. MissionLabSteps starts a game at a
 * given level with start-data changes, picks the parents and confirms breeds, and openLab returns
 * the lab as the current dialog. The first test follows the price of each breed: the free coin
 * breed, an elixir breed for 10 feathers, then a plain breed for 5, until the egg limit of 3 stops
 * a fourth. The other tests cover a shortage of feathers, the pet tabs, the check for two parents
 * and the level lock.
 */
package garteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calnoria.dinogame.R;

import garteto.breeding.UserDataManager;
import garteto.cage.Parrot2;
import standin.launcher.GameRun;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BreedLabTest {

	/**
	 * The lab must be the dialog shown right after the tap, or the cast fails.
	 */
	static BreedDialog openLab(GameRun run) throws Exception {
		MissionLabSteps.tapHud(run, "labButton");
		return (BreedDialog) run.dialog();
	}

	/** At level 3 the lab hints itself after 20 s; it breeds with the free coin breed, then with an elixir and with feathers (the HUD's feathers go down), until the egg limit; the log and the info show the breeds. */
	@Test
	public void labBreedsWithCoinsElixirAndFeathersUpToTheEggLimit() throws Exception {
		// 30 feathers: the elixir breed's 10 and the next breed's 5 leave 15, which the HUD
		// checks.
		GameServer.startChanges.put("feather", 30);
		// An egg limit of 3 lets three breeds pass and refuses the fourth.
		GameRun run = MissionLabSteps.start(3, true, "max_egg_count_per_cage", "3");
		try {
			// Waits up to 25000 ms so the 20-second hint has time to show.
			assertTrue(run.waitFor(() -> MissionLabSteps.shown(run).startsWith("CrossBreedInfoDialog"), 25000));
			run.dialog().dismiss();

			BreedDialog lab = openLab(run);
			MissionLabSteps.pickParents(run, lab);
			Parrot2 mother = lab.femaleSelected, father = lab.maleSelected;
			assertEquals("Bella", mother.name);
			assertEquals("Rosy", father.name);
			run.click(lab.findViewById(R.id.breed_btn_layout));
			// The first breed uses the free coin breed, priced at 0 coins, which brings
			// crossBreedLeftCount down to 0.
			assertTrue(MissionLabSteps.shown(run).contains("Breeding costs 0 coins. Continue?"));
			MissionLabSteps.breedConfirmed(run);
			Map<String, String> call = run.server.lastCall("crossbreeding");
			assertEquals(mother.userParrotId, call.get("mother_id"));
			assertEquals(father.userParrotId, call.get("father_id"));
			// A plain breed sends no elixir_id, and the egg appears in the cage under the name
			// sent in the call.
			assertNull(call.get("elixir_id"));
			assertTrue(run.cage(), run.cage().contains(call.get("name")));
			assertEquals(1, UserDataManager.getInstance().getCurrentParrot().getEggCount());
			assertEquals(0, UserDataManager.getInstance().userData.crossBreedLeftCount);

			lab = openLab(run);
			MissionLabSteps.pickParents(run, lab);
			run.click(lab.findViewById(R.id.elixirBtn));
			ElixirDialog elixirs = (ElixirDialog) run.dialog();
			GridView grid = (GridView) elixirs.findViewById(R.id.elixirGridview);
			// getView builds the grid's first cell and clicks it, picking the first elixir, whose
			// id the call later carries as "1".
			run.click(grid.getAdapter().getView(0, null, grid));
			run.click(elixirs.findViewById(R.id.elixirConfirm));
			assertFalse(elixirs.isShowing());
			run.click(lab.findViewById(R.id.breed_btn_layout));
			// With the free breed used and an elixir picked, the breed costs 10 feathers.
			assertTrue(MissionLabSteps.shown(run), MissionLabSteps.shown(run).contains("Breeding costs 10 feathers. Continue?"));
			MissionLabSteps.breedConfirmed(run);
			assertEquals("1", run.server.lastCall("crossbreeding").get("elixir_id"));
			assertTrue(run.hud(), run.waitFor(() -> run.hud().endsWith("feathers 20"), 3000));

			lab = openLab(run);
			MissionLabSteps.pickParents(run, lab);
			run.click(lab.findViewById(R.id.breed_btn_layout));
			// Without an elixir a breed costs 5 feathers; after it the cage holds 3 eggs, the
			// limit.
			assertTrue(MissionLabSteps.shown(run), MissionLabSteps.shown(run).contains("Breeding costs 5 feathers. Continue?"));
			MissionLabSteps.breedConfirmed(run);
			assertEquals(3, UserDataManager.getInstance().getCurrentParrot().getEggCount());
			assertTrue(run.hud(), run.waitFor(() -> run.hud().endsWith("feathers 15"), 3000));

			// Taken before the refused breed and the log fetch; only get_cross_breeded_parrots may
			// be added.
			int calls = run.server.calls.size();
			lab = openLab(run);
			MissionLabSteps.pickParents(run, lab);
			run.click(lab.findViewById(R.id.breed_btn_layout));
			// A fourth breed at 3 eggs is refused with a toast, and the lab stays open.
			assertEquals("You can keep at most 3 eggs.", GameRun.toast());
			assertTrue(MissionLabSteps.shown(run).startsWith("BreedDialog"));

			run.click(lab.findViewById(R.id.radioBtn_logs));
			ListView log = (ListView) lab.findViewById(R.id.breedLogListView);
			assertTrue(run.waitFor(() -> run.server.lastCall("get_cross_breeded_parrots") != null && log.getAdapter() != null, 5000));
			// The log lists the three breeds, fetched with a single extra call.
			assertEquals(3, log.getAdapter().getCount());
			assertEquals(calls + 1, run.server.calls.size());
			run.click(lab.findViewById(R.id.cross_breed_info_btn));
			assertTrue(MissionLabSteps.shown(run).startsWith("CrossBreedInfoDialog"));
		} finally {
			run.finish();
		}
	}

	/** Without coin breeds and with too few feathers the lab sends the player to the feathers shop; the dog tab shows its empty lists; a breed needs both parents. */
	@Test
	public void labNeedsParentsAndFeathers() throws Exception {
		// 3 feathers is less than the 5-feather price, and a free count of 0 removes the coin
		// breed.
		GameServer.startChanges.put("feather", 3);
		GameRun run = MissionLabSteps.start(3, true, "free_cross_breeding_count", "0");
		try {
			BreedDialog lab = openLab(run);
			// With no pets, the dog tab shows both empty-list layouts; the cat tab shows its
			// female list.
			run.click(lab.findViewById(R.id.radioBtn_dogs));
			assertEquals(View.VISIBLE, lab.findViewById(R.id.petFemaleEmptyTextLayout).getVisibility());
			assertEquals(View.VISIBLE, lab.findViewById(R.id.petMaleEmptyTextLayout).getVisibility());
			run.click(lab.findViewById(R.id.radioBtn_cats));
			assertEquals(View.VISIBLE, lab.findViewById(R.id.catFemaleListView).getVisibility());

			// Breeding before picking parents only toasts.
			run.click(lab.findViewById(R.id.breed_btn_layout));
			assertEquals("Select a male and a female to breed.", GameRun.toast());
			MissionLabSteps.pickParents(run, lab);
			run.click(lab.findViewById(R.id.breed_btn_layout));
			assertTrue(MissionLabSteps.shown(run), MissionLabSteps.shown(run).contains("Breeding costs 5 feathers. Continue?"));
			// Confirming a breed the player cannot pay for opens FeathersDialog, and no
			// crossbreeding call is sent.
			run.click(run.dialog().findViewById(R.id.btnBuy));
			assertTrue(MissionLabSteps.shown(run), MissionLabSteps.shown(run).startsWith("FeathersDialog"));
			assertNull(run.server.lastCall("crossbreeding"));
		} finally {
			run.finish();
		}
	}

	/** Below level 3 the lab button only tells when it unlocks. */
	@Test
	public void labLockedBelowLevelThree() throws Exception {
		// Level 2 is one below the unlock level.
		GameRun run = MissionLabSteps.start(2, true);
		try {
			MissionLabSteps.tapHud(run, "labButton");
			assertEquals("Unlocks at level 3", GameRun.toast());
			assertFalse(MissionLabSteps.shown(run).startsWith("BreedDialog"));
		} finally {
			run.finish();
		}
	}
}
