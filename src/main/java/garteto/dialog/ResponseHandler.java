/*
 * Handles the server's answer to opening a gift held by GiftDialog, branching on the gift's type.
 * An item is parsed, reported to GoalManager and added to the current parrot's items. It is then
 * placed on the stage on the render thread, after its texture pack is first recorded and loaded
 * when the pack is new. A bird is parsed, reported, and added to the screen and the parrot on the
 * render thread. This happens at once when its images are present, or after a download on a
 * separate thread. Failures show error dialog 0 or 3.
 */
package garteto.dialog;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calnoria.android.game.dinogame.DinoGame;
import com.socialin.android.Logger;

import java.io.File;

import garteto.runner.SkeletonActor;
import garteto.api.BirdlandApi;
import garteto.download.AssetDownloader;
import garteto.breeding.GoalManager;
import garteto.breeding.RewardDisplay;
import garteto.breeding.UserDataManager;
import garteto.cage.Gift;
import garteto.cage.Item;
import garteto.cage.Parrot2;
import garteto.cage.Cage.CageInfo;
import garteto.atlas.GameScreen;
import garteto.gamestage.GameStage;
import garteto.dialog2.AppUtils;
import garteto.dialog2.GameSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements BirdlandApi.ResponseListener {
    /**
     * The GiftDialog whose gift list, feed and pending fields this handler updates.
     */
    final GiftDialog owner;
    /**
     * The opened gift; its type picks the branch and its id finds the entry to remove.
     */
    private final Gift request;

    ResponseHandler(GiftDialog dialog, Gift giftItem) {
        owner = dialog;
        request = giftItem;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // The type match ignores case. A coin or feather gift credits the config's amount, the one
        // dialog 24 shows; any other type only requests a frame. The gift is removed below.
        if (request.type.equalsIgnoreCase("item")) {
            try {
                final Item item = new Item(response.getJSONObject("item"));
                // Kept in the owner's pendingSender field before any goal or stage work.
                owner.pendingSender = item;
                // Goal types 2 and 4 get the price and the parsed item id, and type 12 gets the
                // price alone. A non-numeric itemId throws NumberFormatException, which the
                // JSONException catch here does not take.
                GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
                GoalManager.getInstance().handleGoalValue(12, item.price);
                GoalManager.getInstance().handleGoal(4, item.price, Integer.parseInt(item.itemId));
                UserDataManager.getInstance().getCurrentParrot().items.add(item);
                // itemsPaths records the packs already known for this parrot; a known pack's atlas
                // is read from GameScreen.packAtlases without loading.
                if (UserDataManager.getInstance().getCurrentParrot().itemsPaths.containsKey(item.packId)) {
                    DinoGame.getInstance().postToRender(new Runnable() {
                        public void run() {
                            GameStage.instance.addItemToStage(item, (TextureAtlas) GameScreen.instance.packAtlases.get(item.packId), true);
                            GameStage.instance.refreshSortedCreatures();
                        }
                    });
                    // Asks for a frame so the posted stage change gets drawn.
                    DinoGame.getInstance().mainActivity.requestRender();
                } else {
                    try {
                        // CageInfo serves here as the pack record: enabled marks a bundled pack,
                        // value holds the pack id and label holds the pack's folder.
                        final CageInfo info = new CageInfo();
                        JSONObject bodyItem = response.getJSONObject("resources").getJSONObject("item");
                        // A missing from_embed counts as 0, so the pack is treated as not bundled
                        // and is downloaded.
                        boolean z = bodyItem.optInt("from_embed", 0) == 1;
                        info.enabled = z;
                        // resources not bundled with the app are downloaded first
                        if (!info.enabled) {
                            AssetDownloader.downloadItemImages(response.getJSONObject("resources"));
                        }
                        info.value = item.packId;
                        JSONArray imagesJsonArray = bodyItem.getJSONArray("images");
                        String folderLabel = imagesJsonArray.getString(0);
                        // The folder is the first image path up to its last slash, so a/b/img.png
                        // gives a/b. A path without a slash throws, and the catch below turns that
                        // into an error dialog.
                        info.label = folderLabel.substring(0, folderLabel.lastIndexOf("/"));
                        // Recorded before the atlas is built, so a later gift of the same pack
                        // takes the known-pack path.
                        UserDataManager.getInstance().getCurrentParrot().itemsPaths.put(item.packId, info);
                        DinoGame.getInstance().postToRender(new Runnable() {
                            public void run() {
                                TextureAtlas atlas;
                                // Bundled packs load from internal assets under the
                                // GameSettings.countryCode prefix; the others load from the
                                // external cache folder.
                                if (info.enabled) {
                                    Logger.b("path: " + GameSettings.countryCode + info.label + "/pack");
                                    atlas = new TextureAtlas(Gdx.files.internal(new StringBuilder(String.valueOf(GameSettings.countryCode)).append(info.label).append("/pack").toString()));
                                } else {
                                    atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.example.dinogame/.cache/" + info.label + "/pack"));
                                }
                                // Cached under the pack id so that this placement and later ones
                                // find the atlas.
                                GameScreen.instance.packAtlases.put(info.value, atlas);
                                GameStage.instance.addItemToStage(item, (TextureAtlas) GameScreen.instance.packAtlases.get(item.packId), true);
                                GameStage.instance.refreshSortedCreatures();
                            }
                        });
                        DinoGame.getInstance().mainActivity.requestRender();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DinoGame.getInstance().runOnUi(new Runnable() {
                            public void run() {
                                AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
                            }
                        });
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                DinoGame.getInstance().runOnUi(new Runnable() {
                    public void run() {
                        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
                    }
                });
            }
        } else if (request.type.equalsIgnoreCase("bird")) {
            try {
                final GameScreen screen = GameScreen.instance;
                final Parrot2 parrot = new Parrot2(response.getJSONObject("parrot"));
                // Kept in the owner's pendingGift field.
                owner.pendingGift = parrot;
                // The parrot is locked when the current cage theme and its species are both "-1".
                if (GameStage.instance.currentCageData.currentTheme.equals("-1")
                        && (parrot.specie.equals("-1") || parrot.specie.equals("-1"))) {
                    parrot.locked = true;
                }
                // Goal types 10 and 29 get the price and the species, and type 1 gets the price
                // and the parrot id; both ids go through Integer.parseInt.
                GoalManager.getInstance().handleGoal(10, parrot.price, Integer.parseInt(parrot.specie));
                GoalManager.getInstance().handleGoal(1, parrot.price, Integer.parseInt(parrot.parrotId));
                GoalManager.getInstance().handleGoal(29, parrot.price, Integer.parseInt(parrot.specie));
                // Images count as present when a skeleton atlas exists for this parrot id or the
                // parrot is embedded; the bird is then added without downloading.
                if (screen.skeletonAtlases.containsKey(parrot.parrotId) || parrot.fromEmbed) {
                    Logger.b("adding bird:");
                    DinoGame.getInstance().postToRender(new Runnable() {
                        public void run() {
                            screen.addBird(parrot, SkeletonActor.DIR_LEFT);
                            UserDataManager.getInstance().getCurrentParrot().addParrot(parrot);
                        }
                    });
                    DinoGame.getInstance().mainActivity.requestRender();
                } else {
                    // The download runs on a new thread and posts the addition only after it
                    // returns, so the bird appears after the goal reports above.
                    new Thread(new Runnable() {
                        public void run() {
                            Logger.b("downloading...");
                            try {
                                AssetDownloader.downloadBirdImages(response.getJSONObject("resources"));
                                Logger.b("adding bird");
                                DinoGame.getInstance().postToRender(new Runnable() {
                                    public void run() {
                                        screen.addBird(parrot, SkeletonActor.DIR_LEFT);
                                        UserDataManager.getInstance().getCurrentParrot().addParrot(parrot);
                                    }
                                });
                                DinoGame.getInstance().mainActivity.requestRender();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DinoGame.getInstance().runOnUi(new Runnable() {
                                    public void run() {
                                        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
                                    }
                                });
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                // remove the partially downloaded bird resources
                                AssetDownloader.deleteRecursively(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Android/data/com.example.dinogame/.cache/").append(GameSettings.accessToken).append("/").append(parrot.colors).toString()));
                                DinoGame.getInstance().runOnUi(new Runnable() {
                                    public void run() {
                                        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 3).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            } catch (JSONException e22) {
                e22.printStackTrace();
                DinoGame.getInstance().runOnUi(new Runnable() {
                    public void run() {
                        AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
                    }
                });
            }
        } else {
            // Credited here, before BirdlandApi applies the answer's events, so that the server's
            // totals, when sent, take the place of this credit instead of adding to it.
            if (request.type.equalsIgnoreCase("coin"))
                RewardDisplay.getInstance().showReward(15);
            else if (request.type.equalsIgnoreCase("feather"))
                RewardDisplay.getInstance().showReward(16);
            DinoGame.getInstance().mainActivity.requestRender();
        }
        // This runs whatever the outcome above. It removes only the first gift with a matching id,
        // then takes one from the basket's stock.
        for (int i = 0; i < owner.gifts.size(); i++) {
            if (((Gift) owner.gifts.get(i)).id == request.id) {
                owner.gifts.remove(owner.gifts.get(i));
                // The feed is told of the removal with -1.
                owner.giftFeed.onStateChanged(-1);
                break;
            }
        }
        // showDialog is a UI call, so it is posted to the UI thread whichever thread delivered
        // this answer.
        DinoGame.getInstance().mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                DinoGame.getInstance().mainActivity.showDialog(24);
            }
        });
    }

    @Override
    public void onError(String result, Exception e) {
        // On error the gift stays in the owner's list, and only error dialog 0 is shown.
        Logger.b("error in response get item e:" + e + " response: " + result);
        DinoGame.getInstance().runOnUi(new Runnable() {
            public void run() {
                AppUtils.createErrorDialog(DinoGame.getInstance().mainActivity, 0).show();
            }
        });
    }
}
