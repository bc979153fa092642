/*
 * Turns one server configuration object into public fields the game reads for rewards, prices,
 * feature switches, events and purchases. The constructor first assigns defaults. It then reads
 * required keys with get calls, which throw JSONException and abandon construction when a key is
 * missing or mistyped, and optional keys with opt calls. Cage and garden entries become CageConfig
 * objects numbered by list position, which nextAvailableCage later checks against the level and
 * owned cages held by UserDataManager. giftBoxId and enablePackageDialog are static, so each
 * construction overwrites the values all instances share.
 */
package garteto.cage;

import android.util.SparseArray;

import java.util.ArrayList;

import com.calnoria.android.SocialinApplication;

import garteto.breeding.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {

	/**
	 * Stays true when tutorial_flag is absent; any value other than 1 clears it.
	 */
	public boolean tutorialPending;

	public boolean notificationsEnabled;

	/**
	 * 0 when items_data_version is absent.
	 */
	public int itemsDataVersion;

	public int updateVersion;

	/**
	 * Set when the server asks for the update prompt and offers a newer version than this one.
	 */
	public boolean showDialog;

	public String updateDialogText;

	public String updateDialogUrl;

	public int instantGrowFeather;
	
	public ArrayList<CageConfig> cages;

	public ArrayList<CageConfig> gardens;

	/**
	 * Copied from the required leveling array, so its length follows the server.
	 */
	public int[] leveling;

	public int chestMoney;

	public int chestExp;

	public int friendChestMoney;

	public int friendChestExp;

	public int happyMoney;

	public int happyExp;

	public int friendHappyMoney;

	public int friendHappyExp;

	public int hungerMoney;

	public int hungerExp;

	public int musicChargeMoney;

	public int musicChargeExp;

	/**
	 * Read as a double and narrowed, so fractional amounts survive; feederMoneyFriend is read the
	 * same way.
	 */
	public float feederMoney;

	public float feederMoneyFriend;

	public int feederExp;

	public int feederExpFriend;

	public int cleanCageMoney;

	public int cleanCageExp;

	public int cleanCageMoney2;

	public int cleanCageExp2;

	public int breedingExp;

	public int buyParrotExp;

	public int buyItemExp;

	/**
	 * Float fields filled through getInt, so a fractional server value is truncated first;
	 * speedUpTime likewise.
	 */
	public float speedUpMoney;

	public float speedUpTime;

	public int breedPriceFeathers;

	public int crossBreedingExp;

	public int freeCrossBreedingCount;

	/**
	 * Raw int from enable_cross_breeding, not converted to a boolean like most switches.
	 */
	public int enableCrossBreeding;

	public float happinessDecayTime;

	public float hungerDecayTime;

	public int inviteBonus;
	
	// customizations
	public ArrayList<ElixirData> elixirs;

	/**
	 * Maps each numeric key of the specie object to its string value.
	 */
	public SparseArray<String> species;
	
	/**
	 * Names from the required walk_birds_species array, in server order.
	 */
	public ArrayList<String> walkBirdsSpecies;

	public boolean showBanner;

	public boolean eggGiftEnabled;

	public int giftDelayMinutes;

	// easter gifts
	public int easterCoin;

	public int easterFeather;

	/**
	 * Stays null when easter_gifts has no items key; easterBirds likewise without birds.
	 */
	public int[] easterItems;

	public int[] easterBirds;
	
	/**
	 * Static, so every construction overwrites the one value all instances see; 1 when gift_box_id
	 * is absent.
	 */
	public static int giftBoxId;

	// easter gifts probabilities
	public int[] giftsProbability;

	// purchase packages
	public int[][] coinPackages;

	/**
	 * Null when payment_packages lacks feather; coinPackages likewise without coin.
	 */
	public int[][] featherPackages;

	public boolean showCoinDiscount;

	public boolean showFeatherDiscount;

	public boolean showDiscountBadge;

	public int discountBadgeValue;

	// purchase packages skus
	public String[] coinSkus = { "coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4" };

	/**
	 * Kept only when payment_packages has no feather_skus key.
	 */
	public String[] featherSkus = { "bone_opt_1", "bone_opt_2", "bone_op_3", "bone_opt_4" };

	public int paypalApiKey;

	public boolean setNotificationAlarm;

	public int alarmRepeatInterval;

	public int reservedCountA;

	public int reservedCountB;

	// roulette
	public boolean showRoulette;

	public int rouletteFreeSpins;

	public int rouletteSpinFeather;

	/**
	 * Twelve slots: roulette_staff fills from index 0 and unfilled slots stay 0.
	 */
	public int[] rouletteStaff;

	/**
	 * One RewardOffer per object in roulette_combination, in server order.
	 */
	public ArrayList<RewardOffer> rouletteCombinations;

	// end roulette

	public String newItemsTabName;

	/**
	 * Replaced by the required easter_eggs_probabilites array, so its length follows the server.
	 */
	public int[] eggWeights;

	public int eggDelayMinutes;

	public int easterClaimFeather;

	public boolean showExtraButton;

	public String newgamePlayButtonAction;

	public String newgameTitle;

	public boolean showNewgameAnimatedPlayButton;

	public String newgameAnimatedPlayButtonAction;

	public String newgameAnimatedPlayButtonPack;

	public String newgameAnimatedPlayButtonIcon;

	public String newgameAnimatedPlayButtonPackage;

	public boolean sharingEnabled;

	public boolean sendHandledErrors;

	public boolean showGoals;

	public int goalLimit;

	public int goalListVersion;

	public boolean newTabEnabled;

	public boolean enableHalloween;

	public int oysterClaimFeather;

	public int oysterProduceTime;

	public boolean showCollections;

	public int collectionsVersion;

	public boolean clearLocalCache;

	public boolean showFishDialog;

	public String fishUrl;

	public int fishUnlockFeather;

	public int itemUnlockFeather;

	public int themeUnlockFeather;

	public int dressUnlockFeather;

	public int halloweenCandyDelay;

	/**
	 * Replaced by the required halloween_candies_probabilites array.
	 */
	public int[] halloweenCandiesProbabilities;

	public boolean easterEnabled;

	public boolean showPromoTapjoy;

	public static boolean enablePackageDialog = false;

	/**
	 * Filled with birds, then items, then themes, each entry tagged with that kind.
	 */
	public ArrayList<PackageEntry> packageItems;

	/**
	 * Entry i is parsed from key i + 1 of racing_rewards.
	 */
	public ArrayList<RewardList> racingRewards;

	/**
	 * Slots 0, 1 and 2 hold the coin, feather and exp weights.
	 */
	public int[] racingRewardProbability;

	/**
	 * These three keep lengths five, four and five; server arrays overwrite them only from the
	 * start.
	 */
	public int[] racingRewardCoinProbability;

	public int[] racingRewardFeatherProbability;

	public int[] racingRewardExpProbability;

	/**
	 * One Reward per item id under easter_mission_rewards, each built from a wrapper object.
	 */
	public ArrayList<Reward> easterMissionRewards;

	public String packageBackground;

	public int speciesInfoVersion;

	public int shopItemsVersion;

	public boolean showAds;

	/**
	 * One string per entry of the required birds_to_clear_cache array.
	 */
	public String[] birdsToClearCache;

	/**
	 * 0 when max_egg_count_per_cage is absent.
	 */
	public int maxEggs;

	public boolean enableInmobiAds;

	/**
	 * The image quality used until the player picks one: 1 normal, 2 low.
	 */
	public int imgQuality;

	/**
	 * The free feathers the exit dialog's offer-wall promotion names.
	 */
	public int promoValue;

	/**
	 * At most this many birds, of at most maxSpecies colours, go into the live wallpaper's cage.
	 */
	public int maxBirds;

	/**
	 * Falls back to 7 when wallpaper_max_species is absent, as maxBirds falls back to 10.
	 */
	public int maxSpecies;

	/**
	 * 1 offers the level tutorial on the first cage fill.
	 */
	public int tutorialStage;

	public boolean showStarTutorial;

	public boolean showDragTutorial;

	/**
	 * Marks shop entries the server flags is_new with the "new" icon.
	 */
	public boolean showNewIcons;

	/**
	 * Any required key missing or mistyped throws JSONException from here, so a half-parsed config
	 * never reaches the caller.
	 */
	public GameConfig(JSONObject result) throws JSONException {

		// init values
		newTabEnabled = false;

		// A default below lasts only where later parsing skips the field or passes it as the
		// fallback; optInt and optString without a fallback give 0 and an empty string for an
		// absent key.
		notificationsEnabled = true;

		sharingEnabled = true;

		goalLimit = 5;

		showGoals = false;

		goalListVersion = 0;

		showCollections = false;

		collectionsVersion = 0;

		shopItemsVersion = 0;

		speciesInfoVersion = 0;

		showRoulette = false;

		rouletteFreeSpins = 0;

		rouletteSpinFeather = 0;

		rouletteCombinations = new ArrayList<RewardOffer>();

		showPromoTapjoy = false;

		showAds = false;

		showFishDialog = false;

		fishUrl = "";
		
		tutorialPending = true;

		sendHandledErrors = true;
		
		cages = new ArrayList<CageConfig>();

		gardens = new ArrayList<CageConfig>();

		// Fixed at twelve; a longer roulette_staff array overflows it in the loop below.
		rouletteStaff = new int[12];

		species = new SparseArray<String>();
		
		walkBirdsSpecies = new ArrayList<String>();

		showBanner = true;

		eggGiftEnabled = false;

		giftDelayMinutes = 1;

		easterCoin = 0;

		easterFeather = 0;

		breedPriceFeathers = 0;

		crossBreedingExp = 0;

		enableCrossBreeding = 0;

		paypalApiKey = 1;

		itemsDataVersion = 0;

		setNotificationAlarm = true;

		alarmRepeatInterval = 4 * 3600;

		showFeatherDiscount = true;

		showCoinDiscount = true;

		showDiscountBadge = false;

		discountBadgeValue = 0;

		coinSkus = new String[] { "coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4" };

		featherSkus = new String[] { "bone_opt_1", "bone_opt_2", "bone_op_3", "bone_opt_4" };

		oysterClaimFeather = 0;

		oysterProduceTime = 0;

		showExtraButton = false;

		newgamePlayButtonAction = "";

		newgameTitle = "";

		showNewgameAnimatedPlayButton = false;

		newgameAnimatedPlayButtonAction = "";

		newgameAnimatedPlayButtonPack = "";

		newgameAnimatedPlayButtonIcon = "";

		newgameAnimatedPlayButtonPackage = "";

		fishUnlockFeather = 0;

		itemUnlockFeather = 0;

		themeUnlockFeather = 0;

		dressUnlockFeather = 0;

		clearLocalCache = false;

		enableHalloween = false;

		halloweenCandyDelay = 1;

		halloweenCandiesProbabilities = new int[] { 10, 20, 30, 40, 50 };

		easterEnabled = false;

		eggDelayMinutes = 1;

		eggWeights = new int[] { 10, 20, 30, 40, 50 };

		packageItems = new ArrayList<PackageEntry>();

		easterMissionRewards = new ArrayList<Reward>();

		packageBackground = "";

		speedUpMoney = 0;

		speedUpTime = 0;

		// customizations
		elixirs = new ArrayList<ElixirData>();
		
		// racing rewards config		
		racingRewards = new ArrayList<RewardList>();
		
		// Defaults for the racing weight arrays; their lengths stay fixed, because parsing writes
		// into them rather than replacing them.
		racingRewardProbability = new int[] {50, 15, 35};
		
		racingRewardCoinProbability = new int[] {20, 20, 20, 20, 20};
		
		racingRewardFeatherProbability = new int[] {25, 25, 25, 25};
		
		racingRewardExpProbability = new int[] {20, 20, 20, 20, 20};

		maxEggs = 0;

		enableInmobiAds = false;

		// end init values

		JSONArray levels = result.getJSONArray("leveling");
		leveling = new int[levels.length()];
		for (int i = 0; i < levels.length(); i++) {
			leveling[i] = levels.getInt(i);
		}

		// An absent send_notifications reads as 0, so notifications end up off rather than at the
		// true default.
		notificationsEnabled = result.optInt("send_notifications") == 1 ? true : false;

		chestMoney = result.getInt("chest_money");
		chestExp = result.getInt("chest_exp");

		friendChestMoney = result.getInt("friend_chest_money");
		friendChestExp = result.getInt("friend_chest_exp");

		happyMoney = result.getInt("happy_money");
		happyExp = result.getInt("happy_exp");

		friendHappyMoney = result.getInt("friend_happy_money");
		friendHappyExp = result.getInt("friend_happy_exp");

		hungerMoney = result.getInt("hunger_money");
		hungerExp = result.getInt("hunger_exp");

		musicChargeMoney = result.getInt("music_charge_money");
		musicChargeExp = result.getInt("music_charge_exp");

		feederMoney = (float) result.getDouble("feeder_money");

		feederMoneyFriend = (float) result.getDouble("feeder_money_friend");

		feederExp = result.getInt("feeder_exp");

		feederExpFriend = result.getInt("feeder_exp_friend");

		cleanCageMoney = result.getInt("clean_cage_money");
		cleanCageExp = result.getInt("clean_cage_exp");

		cleanCageMoney2 = result.getInt("clean_cage_money");
		cleanCageExp2 = result.getInt("clean_cage_exp");

		breedingExp = result.getInt("breeding_exp");

		buyParrotExp = result.getInt("buy_parrot_exp");

		buyItemExp = result.getInt("buy_item_exp");

		// getInt truncates a fractional value before it is widened to float.
		speedUpMoney = result.getInt("speed_up_money");

		speedUpTime = result.getInt("speed_up_time");

		breedPriceFeathers = result.getInt("cross_breeding_price");

		crossBreedingExp = result.getInt("cross_breeding_exp");

		enableCrossBreeding = result.getInt("enable_cross_breeding");

		freeCrossBreedingCount = result.getInt("free_cross_breeding_count");

		// species and elixirs configs
		JSONObject specie_json = result.getJSONObject("specie");
		// names() returns null for an empty object, but then length() is 0 and the loop never
		// runs.
		JSONArray specie_json_names = specie_json.names();

		for (int i = 0; i < specie_json.length(); i++) {
			// getInt converts each numeric key string, and the same key fetches the value; for
			// example {"3": "red"} maps 3 to red.
			species.put(specie_json_names.getInt(i), specie_json.getString(specie_json_names.getString(i)));
		}
		
		// walk birds species, who can walk
		JSONArray walk_birds_species_json = result.getJSONArray("walk_birds_species");
		
		for (int i = 0; i < walk_birds_species_json.length(); i++) {
			walkBirdsSpecies.add(walk_birds_species_json.getString(i));
		}
		
		// end define walk birds
		
		JSONArray elixir_json = result.getJSONArray("elixir");
		for (int i = 0; i < elixir_json.length(); i++) {
			ElixirData item = new ElixirData();
			// An entry that is not an object fails this cast with ClassCastException rather than
			// JSONException.
			JSONObject elixir = (JSONObject) elixir_json.get(i);
			item.id = elixir.getInt("id");
			item.name = elixir.getString("name");
			item.price = elixir.getInt("price");
			item.description = elixir.getString("description");
			elixirs.add(item);
		}

		happinessDecayTime = (float) result.getDouble("happy_speed");
		hungerDecayTime = (float) result.getDouble("hunger_speed");

		inviteBonus = result.getInt("invite_bonus");

		JSONArray cages_list = result.getJSONArray("cages");

		for (int i = 0; i < cages_list.length(); i++) {
			JSONObject cage = cages_list.getJSONObject(i);
			CageConfig c = new CageConfig(cage);
			// cageIndex is the list position, counted separately for cages and gardens, so both
			// lists start at 0.
			c.cageIndex = i;
			cages.add(c);
		}

		JSONArray gardens_list = result.getJSONArray("gardens");

		for (int i = 0; i < gardens_list.length(); i++) {
			JSONObject garden = gardens_list.getJSONObject(i);
			CageConfig c = new CageConfig(garden);
			c.cageIndex = i;
			gardens.add(c);
		}

		showCoinDiscount = result.optInt("show_discount_on_feather_package", 0) != 0;

		showFeatherDiscount = result.optInt("show_discount_on_coin_package", 0) != 0;

		// Any nonzero value turns these flags on, not only 1.
		showDiscountBadge = result.optInt("show_discount_badge", 0) != 0;

		discountBadgeValue = result.optInt("discount_badge_value", 0);

		// loading payment packages
		JSONObject payment_packages = result.getJSONObject("payment_packages");

		if (payment_packages.has("feather")) {
			JSONArray fPack = payment_packages.getJSONArray("feather");
			// Rows are always three wide; elements beyond the third in a server entry are ignored.
			featherPackages = new int[fPack.length()][3];
			for (int i = 0; i < fPack.length(); i++) {
				// The first two elements swap places: a server entry [a, b, c] is stored as {b, a,
				// c}.
				featherPackages[i][0] = fPack.getJSONArray(i).getInt(1);
				featherPackages[i][1] = fPack.getJSONArray(i).getInt(0);
				featherPackages[i][2] = fPack.getJSONArray(i).getInt(2);
			}
		}

		if (payment_packages.has("coin")) {
			JSONArray cPack = payment_packages.getJSONArray("coin");
			coinPackages = new int[cPack.length()][3];
			for (int i = 0; i < cPack.length(); i++) {
				coinPackages[i][0] = cPack.getJSONArray(i).getInt(1);
				coinPackages[i][1] = cPack.getJSONArray(i).getInt(0);
				coinPackages[i][2] = cPack.getJSONArray(i).getInt(2);
			}
		}

		if (payment_packages.has("coin_skus")) {
			JSONArray skuArray = payment_packages.getJSONArray("coin_skus");
			// Always four slots: fewer skus leave trailing nulls, and more than four overflow the
			// array; feather_skus below works the same way.
			coinSkus = new String[4];
			for (int i = 0; i < skuArray.length(); i++) {
				coinSkus[i] = skuArray.getString(i);
			}
		}

		if (payment_packages.has("feather_skus")) {
			JSONArray skuArray = payment_packages.getJSONArray("feather_skus");
			featherSkus = new String[4];
			for (int i = 0; i < skuArray.length(); i++) {
				featherSkus[i] = skuArray.getString(i);
			}
		}
		// end payment packages

		// easter
		JSONObject easter = result.getJSONObject("easter_gifts");

		if (easter.has("birds")) {
			JSONArray birds = easter.getJSONArray("birds");
			// Sized to the server array, so an empty birds list gives an empty array, not null.
			easterBirds = new int[birds.length()];
			for (int i = 0; i < birds.length(); i++) {
				easterBirds[i] = birds.getInt(i);
			}
		}

		if (easter.has("items")) {
			JSONArray items = easter.getJSONArray("items");
			easterItems = new int[items.length()];
			for (int i = 0; i < items.length(); i++) {
				easterItems[i] = items.getInt(i);
			}
		}

		// coin and feather keep their default of 0 when absent.
		if (easter.has("coin")) {
			easterCoin = easter.getInt("coin");
		}

		if (easter.has("feather")) {
			easterFeather = easter.getInt("feather");
		}

		// easter probabilities: 0 = birds, 1 = items, 2 = coin, 3 = feather

		JSONObject giftsProbability = result.getJSONObject("gifts_probability");
		// Sized by the object's key count but filled by name into fixed slots, so a feather key
		// needs at least four keys present; slots for absent names and any surplus slots stay 0.
		this.giftsProbability = new int[giftsProbability.length()];

		if (giftsProbability.has("birds")) {
			this.giftsProbability[0] = giftsProbability.getInt("birds");
		}

		if (giftsProbability.has("items")) {
			this.giftsProbability[1] = giftsProbability.getInt("items");
		}

		if (giftsProbability.has("coin")) {
			this.giftsProbability[2] = giftsProbability.getInt("coin");
		}

		if (giftsProbability.has("feather")) {
			this.giftsProbability[3] = giftsProbability.getInt("feather");
		}

		JSONArray staffs = result.getJSONArray("roulette_staff");
		for (int i = 0; i < staffs.length(); i++) {
			// More than twelve entries overflow rouletteStaff; fewer leave the remaining slots 0.
			rouletteStaff[i] = staffs.getInt(i);
		}

		JSONArray combinations = result.getJSONArray("roulette_combination");

		for (int i = 0; i < combinations.length(); i++) {
			JSONObject combination = (JSONObject) combinations.get(i);
			rouletteCombinations.add(new RewardOffer(combination));
		}

		sharingEnabled = result.optInt("allow_sharing") == 1 ? true : false;
		
		shopItemsVersion = result.optInt("shop_items_version");
		
		speciesInfoVersion = result.optInt("species_info_version");

		// Both 0 and absence give 5: goal_limit 8 stays 8, while goal_limit 0 becomes 5.
		goalLimit = result.optInt("goal_limit") == 0 ? 5 : result.optInt("goal_limit");

		goalListVersion = result.optInt("goal_list_version");

		showGoals = result.optInt("show_goals1") == 1 ? true : false;

		collectionsVersion = result.optInt("collections_version");

		showCollections = result.optInt("show_collections") == 1 ? true : false;

		showRoulette = result.optInt("show_roulette") == 1 ? true : false;

		rouletteFreeSpins = result.optInt("roulette_free_spins");

		rouletteSpinFeather = result.optInt("roulette_spin_feather");

		showFishDialog = result.optInt("show_fish_dialog") == 1 ? true : false;

		fishUrl = result.optString("fish_url");

		showPromoTapjoy = result.optInt("show_promo_tapjoy") == 1 ? true : false;

		showAds = result.optInt("show_ads1") == 1 ? true : false;

		tutorialPending = result.optInt("tutorial_flag", 1) == 1;

		sendHandledErrors = result.optInt("send_handled_errors") == 1;

		showBanner = result.optInt("show_banner", 1) == 1;

		// An absent clear_local_cache counts as 1, so clearLocalCache is true unless the server
		// sends another value.
		clearLocalCache = result.optInt("clear_local_cache", 1) == 1;

		eggGiftEnabled = result.optInt("enable_gifts", 0) == 1;

		// 1 when easter_gift_delay_for_friend is absent.
		giftDelayMinutes = result.optInt("easter_gift_delay_for_friend", 1);

		itemsDataVersion = result.optInt("items_data_version", 0);

		updateVersion = result.optInt("update_version");

		showDialog = result.optInt("show_update_dialog") == 1 && updateVersion > SocialinApplication.versionCode;

		updateDialogText = result.optString("update_dialog_text");

		updateDialogUrl = result.optString("update_dialog_url");

		// 1 when instant_grow_feather is absent.
		instantGrowFeather = result.optInt("instant_grow_feather", 1);

		paypalApiKey = result.optInt("paypal_api_key", 1);

		oysterClaimFeather = result.optInt("oyster_claim_feather");

		oysterProduceTime = result.optInt("oyster_produce_time");

		fishUnlockFeather = result.optInt("fish_unlock_feather", 0);

		itemUnlockFeather = result.optInt("item_unlock_feather", 0);

		themeUnlockFeather = result.optInt("theme_unlock_feather", 0);

		dressUnlockFeather = result.optInt("dress_unlock_feather", 0);

		setNotificationAlarm = result.optInt("set_notification_alarm") == 1;

		// No fallback is passed, so an absent key gives 0 rather than the 4 * 3600 set earlier.
		alarmRepeatInterval = result.optInt("alarm_repeate_interval");

		newItemsTabName = result.optString("new_items_tab_name");

		newTabEnabled = result.optInt("enable_new_tab") == 1;
		
		easterClaimFeather = result.optInt("easter_claim_feather");

		showExtraButton = result.optInt("show_newgame_playbutton") == 1;
		newgamePlayButtonAction = result.optString("newgame_playbutton_action");
		newgameTitle = result.optString("newgame_title");
		showNewgameAnimatedPlayButton = result.optInt("show_newgame_animatedplaybutton") == 1;
		newgameAnimatedPlayButtonAction = result.optString("newgame_animatedplaybutton_action");
		newgameAnimatedPlayButtonPack = result.optString("newgame_animatedplaybutton_pack");
		newgameAnimatedPlayButtonIcon = result.optString("newgame_animatedplaybutton_icon");
		newgameAnimatedPlayButtonPackage = result.optString("newgame_animatedplaybutton_package");

		enableHalloween = result.optInt("enable_halloween", 0) == 1;

		halloweenCandyDelay = result.optInt("hallowen_candy_delay", 1);

		easterEnabled = result.optInt("enable_easter", 0) == 1;

		// 1 when easter_egg_delay is absent; halloweenCandyDelay above uses the same fallback.
		eggDelayMinutes = result.optInt("easter_egg_delay", 1);

		// Writes the static field, changing the value for every instance.
		giftBoxId = result.optInt("gift_box_id", 1);

		JSONArray candiesProbabilites = result.getJSONArray("halloween_candies_probabilites");
		// Replaces the five default weights with the server list, whatever its length.
		halloweenCandiesProbabilities = new int[candiesProbabilites.length()];
		for (int i = 0; i < candiesProbabilites.length(); i++) {
			halloweenCandiesProbabilities[i] = candiesProbabilites.getInt(i);
		}

		JSONArray easterprobs = result.getJSONArray("easter_eggs_probabilites");
		eggWeights = new int[easterprobs.length()];
		for (int i = 0; i < easterprobs.length(); i++) {
			eggWeights[i] = easterprobs.getInt(i);
		}

		// Required object; without an items key no mission rewards are added.
		JSONObject easterMissionRewrds = result.getJSONObject("easter_mission_rewards");
		if (easterMissionRewrds.has("items")) {
			JSONArray items = easterMissionRewrds.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				// Each item id is wrapped as {"Item": id}, so Reward receives it in an object
				// under the key Item.
				Reward reward = new Reward(new JSONObject().put("Item", items.getInt(i)));
				easterMissionRewards.add(reward);
			}
		}

		// Required object; each of birds, items and themes is optional.
		JSONObject packageStuff = result.getJSONObject("package_stuff");
		if (packageStuff.has("birds")) {
			JSONArray items = packageStuff.getJSONArray("birds");
			for (int i = 0; i < items.length(); i++) {
				PackageEntry dg = new PackageEntry(items.getInt(i), "bird");
				packageItems.add(dg);
			}
		}

		if (packageStuff.has("items")) {
			JSONArray items = packageStuff.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				PackageEntry dg = new PackageEntry(items.getInt(i), "item");
				packageItems.add(dg);
			}
		}
		
		if (packageStuff.has("themes")) {
			JSONArray items = packageStuff.getJSONArray("themes");
			for (int i = 0; i < items.length(); i++) {
				PackageEntry dg = new PackageEntry(items.getInt(i), "theme");
				packageItems.add(dg);
			}
		}

		if (packageStuff.has("background")) {
			// A background value that is not a string fails this cast with ClassCastException.
			packageBackground = (String) packageStuff.get("background");
		}

		// Static, like giftBoxId, so the latest construction decides it for all instances.
		enablePackageDialog = result.optInt("enable_package_dialog", 0) == 1;
		
		// getting racing rewards from config
		JSONObject racingRewardsJSON = result.getJSONObject("racing_rewards");
		
		// Keys are read as "1" up to the key count, so they must run consecutively from 1: keys 1,
		// 2, 3 fill racingRewards[0] to [2], while keys 1, 2, 4 throw on "3".
		for (int i = 0; i < racingRewardsJSON.length(); i++) {
			racingRewards.add(new RewardList(racingRewardsJSON.getJSONObject(String.valueOf(i + 1))));
		}
		// end getting racing rewards from config
		
		// getting racing rewards probabilities from config
		JSONObject probability = result.getJSONObject("racing_reward_probability");
		
		// A missing weight becomes 0, replacing the default in that slot.
		racingRewardProbability[0] = probability.optInt("coin", 0);
		racingRewardProbability[1] = probability.optInt("feather", 0);
		racingRewardProbability[2] = probability.optInt("exp", 0);
		
		
		JSONObject moneyProbability = result.getJSONObject("racing_reward_money_probability");
		
		JSONArray coin = moneyProbability.getJSONArray("coin");
		JSONArray feather = moneyProbability.getJSONArray("feather");
		JSONArray exp = moneyProbability.getJSONArray("exp");
		

		// Longer server arrays overflow these fixed arrays, while shorter ones overwrite only the
		// leading slots; for example, feather [40, 60] leaves {40, 60, 25, 25}.
		for (int i = 0; i < coin.length(); i++) {
			// A non-numeric element reads as 0 rather than throwing.
			racingRewardCoinProbability[i] = coin.optInt(i, 0);
		}
		
		for (int i = 0; i < feather.length(); i++) {
			racingRewardFeatherProbability[i] = feather.optInt(i, 0);
		}
		
		for (int i = 0; i < exp.length(); i++) {
			racingRewardExpProbability[i] = exp.optInt(i, 0);
		}
		
		// end getting racing rewards probabilities

		// getting birds to clear cache
		JSONArray birdsToClearCacheJSON = result.getJSONArray("birds_to_clear_cache");
		this.birdsToClearCache = new String[birdsToClearCacheJSON.length()];
		
		for (int i = 0; i < birdsToClearCacheJSON.length(); i++) {
			birdsToClearCache[i] = birdsToClearCacheJSON.getString(i);
		}

		maxEggs = result.optInt("max_egg_count_per_cage");
		
		enableInmobiAds = result.optInt("enable_inmobi_ads", 0) == 1;

		imgQuality = result.optInt("img_quality", 1);

		promoValue = result.optInt("promo_feathers", 0);

		maxBirds = result.optInt("wallpaper_max_birds", 10);

		maxSpecies = result.optInt("wallpaper_max_species", 7);

		tutorialStage = result.optInt("tutorial_stage", 0);

		showStarTutorial = result.optInt("show_star_tutorial", 0) == 1;

		showDragTutorial = result.optInt("show_drag_tutorial", 0) == 1;

		// Stays on when show_new_icons is absent.
		showNewIcons = result.optInt("show_new_icons", 1) == 1;
	}

	/**
	 * Non-static inner class, so each instance is tied to a GameConfig; the outer constructor
	 * builds one per cages or gardens entry and then sets cageIndex.
	 */
	public class CageConfig {

		public int cageIndex;

		// 1 = coin, 2 = feather
		private int currency = 1;

		public int level;

		public int price;

		/**
		 * level, price and type are all required; a missing one throws JSONException out of the
		 * GameConfig constructor.
		 */
		public CageConfig(JSONObject cage) throws JSONException {
			level = cage.getInt("level");
			price = cage.getInt("price");
			setCurrency(cage.getString("type"));
		}

		/**
		 * Only the exact string coin gives 1; every other type maps to 2.
		 */
		public void setCurrency(String cur) {
			if (cur.equals("coin")) {
				currency = 1;
			} else {
				currency = 2;
			}
		}

		public int getCurrency() {
			return currency;
		}

	}

	/**
	 * Returns the first configured cage the user may unlock but does not yet own, or null when
	 * none qualifies. Example: a user owning 2 cages at level 5, with configured levels {0, 1, 3,
	 * 8}, fails i > 1 at index 1, so index 2 (level 3) is returned.
	 */
	public CageConfig nextAvailableCage() {
		int level = UserDataManager.getInstance().userData.level;

		// Starts at 1, so the first configured cage is never returned.
		for (int i = 1; i < cages.size(); i++) {
			CageConfig cc = cages.get(i);
			// i > owned count - 1 means slot i lies beyond the cages the user holds; a lower-level
			// slot further on can still be returned after a higher-level one is skipped.
			if (cc.level <= level && i > UserDataManager.getInstance().userData.cages.size() - 1) {
				return cc;
			}
		}
		return null;
	}

}
