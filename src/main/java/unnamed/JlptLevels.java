/*
 * Holds the app's level identifiers, display labels and string arrays as static fields, and maps
 * between them. Most lookups start from the current level, which getCurrentLevel reads from
 * PreferenceStore under levelConstant91, falling back to levelConstant44. Other methods compare
 * that string with the levelConstant fields to pick option lists, time limits, titles, tags or
 * answer checks. levelForId and indexOfLevel convert between numeric ids and level strings, and
 * getLevelName turns an id into display text. Display helpers change letters, formats and layouts
 * when SettingActivity.isOptionPEnabled() is true; all state is static and only levelSetCurrent is
 * not final.
 */
package unnamed;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.modules.setting.SettingActivity;

import java.util.Arrays;

/**
 * Declared abstract and holding only static members, so callers reach everything through the class
 * name and no instance carries state.
 */
public abstract class JlptLevels {

    /**
     * The levelConstant fields are the string identifiers every comparison here uses, each
     * computed once by StringDecoder.decode when the class initializes. Methods test them as
     * levelConstantX.equals(arg), and String.equals returns false for a null argument instead of
     * throwing, so a null level simply matches nothing in those checks.
     */
    public static final String levelConstant1 = StringDecoder.decode("", "");
    public static final String levelConstant2 = StringDecoder.decode("", "");
    public static final String levelConstant3 = StringDecoder.decode("", "");
    public static final String levelConstant4 = StringDecoder.decode("", "");
    public static final String levelConstant5 = StringDecoder.decode("", "");
    public static final String levelConstant6 = StringDecoder.decode("", "");
    public static final String levelConstant7 = StringDecoder.decode("", "");
    public static final String levelConstant8 = StringDecoder.decode("", "");
    public static final String levelConstant9 = StringDecoder.decode("", "");
    public static final String levelConstant10 = StringDecoder.decode("", "");
    public static final String levelConstant11 = StringDecoder.decode("", "");
    public static final String levelConstant12 = StringDecoder.decode("", "");
    public static final String levelConstant13 = StringDecoder.decode("", "");
    public static final String levelConstant14 = StringDecoder.decode("", "");
    public static final String levelConstant15 = StringDecoder.decode("", "");
    public static final String levelConstant16 = StringDecoder.decode("", "");
    public static final String levelConstant17 = StringDecoder.decode("", "");
    public static final String levelConstant18 = StringDecoder.decode("", "");
    public static final String levelConstant19 = StringDecoder.decode("", "");
    public static final String levelConstant20 = StringDecoder.decode("", "");
    public static final String levelConstant21 = StringDecoder.decode("", "");
    public static final String levelConstant22 = StringDecoder.decode("", "");
    public static final String levelConstant23 = StringDecoder.decode("", "");
    public static final String levelConstant24 = StringDecoder.decode("", "");
    public static final String levelConstant25 = StringDecoder.decode("", "");
    public static final String levelConstant26 = StringDecoder.decode("", "");
    public static final String levelConstant27 = StringDecoder.decode("", "");
    public static final String levelConstant28 = StringDecoder.decode("", "");
    public static final String levelConstant29 = StringDecoder.decode("", "");
    public static final String levelConstant30 = StringDecoder.decode("", "");
    public static final String levelConstant31 = StringDecoder.decode("", "");
    public static final String levelConstant32 = StringDecoder.decode("", "");
    /**
     * levelConstant44 is the fallback value whenever the preference under levelConstant91 is
     * absent, so a fresh install starts at this level; isJlptLevel, isTopLevel and
     * isMatchingAnswer all accept it.
     */
    public static final String levelConstant33 = StringDecoder.decode("", "");
    /**
     * levelConstant44 through levelConstant48 are the five values isJlptLevel accepts, and LEVELS
     * lists them in this same order; getTimeLimitMillis gives 45, 46, 47 and 48 their own limits,
     * while 44 takes the default.
     */
    public static final String levelConstant34 = StringDecoder.decode("", "");
    public static final String levelConstant35 = StringDecoder.decode("", "");
    public static final String levelConstant36 = StringDecoder.decode("", "");
    public static final String levelConstant37 = StringDecoder.decode("", "");
    /**
     * levelConstant49 pairs with id 100 in both levelForId and indexOfLevel, is the only value
     * isDefaultLevel accepts, and makes getLevelOptions return levelSetC.
     */
    public static final String levelConstant38 = StringDecoder.decode("", "");
    public static final String levelConstant39 = StringDecoder.decode("", "");
    /**
     * levelConstant51 pairs with id -1 in levelForId and indexOfLevel, is exposed as ALL, is the
     * only value isLevelFive accepts, and selects levelSetA, tag levelConstant102, suffix
     * levelConstant64 and answer value levelConstant70.
     */
    public static final String levelConstant40 = StringDecoder.decode("", "");
    /**
     * levelConstant52 pairs with id 99, is what isSpecialLevel accepts and selects levelSetD;
     * getTimeLimitMillis gives it 180 minutes only when isSpacedRepetition is false, and it falls
     * to the 60 minute default otherwise.
     */
    public static final String levelConstant41 = StringDecoder.decode("", "");
    /**
     * levelConstant53 pairs with id 98, is what isSpecialLevelB accepts, and selects levelSetB and
     * tag levelConstant103.
     */
    public static final String levelConstant42 = StringDecoder.decode("", "");
    public static final String levelConstant43 = StringDecoder.decode("", "");
    public static final String levelConstant44 = StringDecoder.decode("", "");
    public static final String levelConstant45 = StringDecoder.decode("", "");
    public static final String levelConstant46 = StringDecoder.decode("", "");
    public static final String levelConstant47 = StringDecoder.decode("", "");
    /**
     * Default suffix returned by getLevelSuffix for every level other than levelConstant51;
     * isLevelSuffix accepts it.
     */
    public static final String levelConstant48 = StringDecoder.decode("", "");
    public static final String levelConstant49 = StringDecoder.decode("", "");
    public static final String levelConstant50 = StringDecoder.decode("", "");
    /**
     * The answer value matchesLevelAnswer requires for JLPT levels and for both special levels.
     */
    public static final String levelConstant51 = StringDecoder.decode("", "");
    public static final String levelConstant52 = StringDecoder.decode("", "");
    /**
     * Suffix that getLevelSuffix returns only for levelConstant51.
     */
    public static final String levelConstant53 = StringDecoder.decode("", "");
    public static final String levelConstant54 = StringDecoder.decode("", "");
    public static final String levelConstant55 = StringDecoder.decode("", "");
    public static final String levelConstant56 = StringDecoder.decode("", "");
    public static final String levelConstant57 = StringDecoder.decode("", "");
    public static final String levelConstant58 = StringDecoder.decode("", "");
    /**
     * Answer value matchesLevelAnswer requires for levelConstant51.
     */
    public static final String levelConstant59 = StringDecoder.decode("", "");
    public static final String levelConstant60 = StringDecoder.decode("", "");
    public static final String levelConstant61 = StringDecoder.decode("", "");
    public static final String levelConstant62 = StringDecoder.decode("", "");
    public static final String levelConstant63 = StringDecoder.decode("", "");
    public static final String levelConstant64 = StringDecoder.decode("", "");
    public static final String levelConstant65 = StringDecoder.decode("", "");
    public static final String levelConstant66 = StringDecoder.decode("", "");
    public static final String levelConstant67 = StringDecoder.decode("", "");
    /**
     * Second accepted answer value for the levelConstant52 level, checked by isMatchingAnswer once
     * matchesLevelAnswer has failed.
     */
    public static final String levelConstant68 = StringDecoder.decode("", "");
    public static final String levelConstant69 = StringDecoder.decode("", "");
    public static final String levelConstant70 = StringDecoder.decode("", "");
    public static final String levelConstant71 = StringDecoder.decode("", "");
    public static final String levelConstant72 = StringDecoder.decode("", "");
    public static final String levelConstant73 = StringDecoder.decode("", "");
    public static final String levelConstant74 = StringDecoder.decode("", "");
    public static final String levelConstant75 = StringDecoder.decode("", "");
    public static final String levelConstant76 = StringDecoder.decode("", "");
    public static final String levelConstant77 = StringDecoder.decode("", "");
    public static final String levelConstant78 = StringDecoder.decode("", "");
    public static final String levelConstant79 = StringDecoder.decode("", "");
    /**
     * Preference key under which the current level is stored; getLevelOptions, getDefaultLevelCode
     * and getCurrentLevel each read it with levelConstant44 as the default.
     */
    public static final String levelConstant80 = StringDecoder.decode("", "");
    public static final String levelConstant81 = StringDecoder.decode("", "");
    public static final String levelConstant82 = StringDecoder.decode("", "");
    public static final String levelConstant83 = StringDecoder.decode("", "");
    public static final String levelConstant84 = StringDecoder.decode("", "");
    public static final String levelConstant85 = StringDecoder.decode("", "");
    public static final String levelConstant86 = StringDecoder.decode("", "");
    public static final String levelConstant87 = StringDecoder.decode("", "");
    public static final String levelConstant88 = StringDecoder.decode("", "");
    public static final String levelConstant89 = StringDecoder.decode("", "");
    /**
     * levelConstant101 to levelConstant103 are the three tags getLevelTag can return; 101 covers
     * every level not matched by the two other checks.
     */
    public static final String levelConstant90 = StringDecoder.decode("", "");
    public static final String levelConstant91 = StringDecoder.decode("", "");
    public static final String levelConstant92 = StringDecoder.decode("", "");
    public static final String levelConstant93 = StringDecoder.decode("", "");
    public static final String levelConstant94 = StringDecoder.decode("", "");
    public static final String levelConstant95 = StringDecoder.decode("", "");
    public static final String levelConstant96 = StringDecoder.decode("", "");
    public static final String levelConstant97 = StringDecoder.decode("", "");
    /**
     * Format pattern for formatCount; it receives a single long, so a conversion that cannot take
     * a long makes String.format throw IllegalFormatConversionException.
     */
    public static final String levelConstant98 = StringDecoder.decode("", "");
    public static final String levelConstant99 = StringDecoder.decode("", "");
    public static final String levelConstant100 = StringDecoder.decode("", "");
    public static final String levelConstant101 = StringDecoder.decode("", "");
    public static final String levelConstant102 = StringDecoder.decode("", "");
    public static final String levelConstant103 = StringDecoder.decode("", "");
    public static final String levelConstant104 = StringDecoder.decode("", "");
    public static final String levelConstant105 = StringDecoder.decode("", "");
    public static final String levelConstant106 = StringDecoder.decode("", "");
    public static final String levelConstant107 = StringDecoder.decode("", "");
    public static final String levelConstant108 = StringDecoder.decode("", "");
    public static final String levelConstant109 = StringDecoder.decode("", "");

    public static final String[] levelPairs = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * These static initializers call App.getInstance2().getString once, when the class is first
     * used, so the final labels keep the text of the resources in force at that moment and are not
     * re-read after a locale change.
     */
    public static final String defaultLevelLabel = App.getInstance2().getString(2131820915);
    public static final String levelLabelN5 = App.getInstance2().getString(2131820916);
    public static final String levelLabelN4 = App.getInstance2().getString(2131820871);
    public static final String levelLabelN3 = App.getInstance2().getString(2131820872);
    public static final String levelLabelN2 = App.getInstance2().getString(2131820873);

    /**
     * Four labels in the order of their fields; the array is shared, so element writes by any
     * caller are visible everywhere.
     */
    public static final String[] levelLabelsShort = {
            levelLabelN5,
            levelLabelN4,
            levelLabelN3,
            levelLabelN2
    };

    /**
     * Four decoded codes, the same length as levelLabelsShort; LANGUAGES below refers to this same
     * array object.
     */
    public static final String[] levelCodesShort = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * levelLabel1 to levelLabel15 are resource strings; levelLabel7 to levelLabel15 also fill the
     * first nine slots of levelSetFourteen.
     */
    public static final String levelLabel1 = App.getInstance2().getString(2131820874);
    public static final String levelLabel2 = App.getInstance2().getString(2131820875);
    public static final String levelLabel3 = App.getInstance2().getString(2131820876);
    public static final String levelLabel4 = App.getInstance2().getString(2131820877);
    public static final String levelLabel5 = App.getInstance2().getString(2131820878);
    public static final String levelLabel6 = App.getInstance2().getString(2131820879);
    public static final String levelLabel7 = App.getInstance2().getString(2131820880);
    public static final String levelLabel8 = App.getInstance2().getString(2131820882);
    public static final String levelLabel9 = App.getInstance2().getString(2131820883);
    public static final String levelLabel10 = App.getInstance2().getString(2131820884);
    public static final String levelLabel11 = App.getInstance2().getString(2131820885);
    public static final String levelLabel12 = App.getInstance2().getString(2131820886);
    public static final String levelLabel13 = App.getInstance2().getString(2131820887);
    public static final String levelLabel14 = App.getInstance2().getString(2131820888);
    public static final String levelLabel15 = App.getInstance2().getString(2131820889);

    /**
     * levelSetNames1 to levelSetNames21 are resource strings that the composite arrays below pick
     * from; every array keeps them in ascending field order.
     */
    public static final String levelSetNames1 = App.getInstance2().getString(2131820890);
    public static final String levelSetNames2 = App.getInstance2().getString(2131820891);
    public static final String levelSetNames3 = App.getInstance2().getString(2131820893);
    public static final String levelSetNames4 = App.getInstance2().getString(2131820894);
    public static final String levelSetNames5 = App.getInstance2().getString(2131820895);
    public static final String levelSetNames6 = App.getInstance2().getString(2131820896);
    public static final String levelSetNames7 = App.getInstance2().getString(2131820897);
    public static final String levelSetNames8 = App.getInstance2().getString(2131820898);
    public static final String levelSetNames9 = App.getInstance2().getString(2131820899);
    public static final String levelSetNames10 = App.getInstance2().getString(2131820900);
    public static final String levelSetNames11 = App.getInstance2().getString(2131820901);
    public static final String levelSetNames12 = App.getInstance2().getString(2131820917);
    public static final String levelSetNames13 = App.getInstance2().getString(2131820903);
    public static final String levelSetNames14 = App.getInstance2().getString(2131820904);
    public static final String levelSetNames15 = App.getInstance2().getString(2131820905);
    public static final String levelSetNames16 = App.getInstance2().getString(2131820906);
    public static final String levelSetNames17 = App.getInstance2().getString(2131820907);
    public static final String levelSetNames18 = App.getInstance2().getString(2131820908);
    public static final String levelSetNames19 = App.getInstance2().getString(2131820909);
    public static final String levelSetNames20 = App.getInstance2().getString(2131820910);
    public static final String levelSetNames21 = App.getInstance2().getString(2131820911);

    /**
     * levelSetOne to levelSetEight are subsets of levelSetNames16 to levelSetNames21; this one
     * holds all six of them.
     */
    public static final String[] levelSetOne = {
            levelSetNames16, levelSetNames17, levelSetNames18,
            levelSetNames19, levelSetNames20, levelSetNames21
    };

    /**
     * levelSetTwo and levelSetThree hold the same five elements but are separate array objects, so
     * changing an element of one leaves the other as it is.
     */
    public static final String[] levelSetTwo = {
            levelSetNames16, levelSetNames17, levelSetNames18,
            levelSetNames20, levelSetNames21
    };

    public static final String[] levelSetThree = {
            levelSetNames16, levelSetNames17, levelSetNames18,
            levelSetNames20, levelSetNames21
    };

    public static final String[] levelSetFour = {
            levelSetNames16, levelSetNames17, levelSetNames18,
            levelSetNames19, levelSetNames20
    };

    /**
     * levelSetFive and levelSetSix likewise hold identical elements in distinct arrays.
     */
    public static final String[] levelSetFive = {
            levelSetNames16, levelSetNames17, levelSetNames19, levelSetNames20
    };

    public static final String[] levelSetSix = {
            levelSetNames16, levelSetNames17, levelSetNames19, levelSetNames20
    };

    public static final String[] levelSetSeven = {
            levelSetNames16
    };

    public static final String[] levelSetEight = {
            levelSetNames16, levelSetNames17
    };

    public static final String[] levelSetNine = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetTen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetEleven = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetTwelve = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetThirteen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Ten entries: levelLabel7 to levelLabel15 in order, then one decoded string; the labels are
     * copied in at initialization, which works only because their fields are declared above.
     */
    public static final String[] levelSetFourteen = {
            levelLabel7,
            levelLabel8,
            levelLabel9,
            levelLabel10,
            levelLabel11,
            levelLabel12,
            levelLabel13,
            levelLabel14,
            levelLabel15,
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetFifteen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Twenty-one raw resource ids, three plain, four f and fourteen m, so valid indexes run from 0
     * to 20.
     */
    public static final int[] levelLayoutIds = {
            R.raw.ic_head_1,
            R.raw.ic_head_2,
            R.raw.ic_head_3,
            R.raw.ic_head_f_1,
            R.raw.ic_head_f_2,
            R.raw.ic_head_f_3,
            R.raw.ic_head_f_4,
            R.raw.ic_head_m_1,
            R.raw.ic_head_m_2,
            R.raw.ic_head_m_3,
            R.raw.ic_head_m_4,
            R.raw.ic_head_m_5,
            R.raw.ic_head_m_6,
            R.raw.ic_head_m_7,
            R.raw.ic_head_m_8,
            R.raw.ic_head_m_9,
            R.raw.ic_head_m_10,
            R.raw.ic_head_m_11,
            R.raw.ic_head_m_12,
            R.raw.ic_head_m_13,
            R.raw.ic_head_m_14
    };

    /**
     * levelSetSixteen to levelSetNineteen are also published as allLevelLabels1 to 4 and
     * allLevelTypes1 to 4, which reference these same arrays.
     */
    public static final String[] levelSetSixteen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetSeventeen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetEighteen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetNineteen = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Eighteen entries: every levelSetNames field except 2, 3 and 19; published as allLevelLabels5
     * and allLevelTypes5.
     */
    public static final String[] levelSetTwenty = {
            levelSetNames1, levelSetNames4, levelSetNames5, levelSetNames6, levelSetNames7, levelSetNames8, levelSetNames9,
            levelSetNames10, levelSetNames11, levelSetNames12, levelSetNames13, levelSetNames14, levelSetNames15, levelSetNames16,
            levelSetNames17, levelSetNames18, levelSetNames20, levelSetNames21
    };

    /**
     * All twenty-one levelSetNames fields in order.
     */
    public static final String[] levelSetTwentyOne = {
            levelSetNames1, levelSetNames2, levelSetNames3, levelSetNames4, levelSetNames5, levelSetNames6, levelSetNames7,
            levelSetNames8, levelSetNames9, levelSetNames10, levelSetNames11, levelSetNames12, levelSetNames13, levelSetNames14,
            levelSetNames15, levelSetNames16, levelSetNames17, levelSetNames18, levelSetNames19, levelSetNames20, levelSetNames21
    };

    /**
     * Nineteen entries: every levelSetNames field except 12 and 19.
     */
    public static final String[] levelSetTwentyTwo = {
            levelSetNames1, levelSetNames2, levelSetNames3, levelSetNames4, levelSetNames5, levelSetNames6, levelSetNames7,
            levelSetNames8, levelSetNames9, levelSetNames10, levelSetNames11, levelSetNames13, levelSetNames14,
            levelSetNames15, levelSetNames16, levelSetNames17, levelSetNames18, levelSetNames20, levelSetNames21
    };

    /**
     * Seventeen entries: every levelSetNames field except 3, 13, 14 and 21.
     */
    public static final String[] levelSetTwentyThree = {
            levelSetNames1, levelSetNames2, levelSetNames4, levelSetNames5, levelSetNames6, levelSetNames7,
            levelSetNames8, levelSetNames9, levelSetNames10, levelSetNames11, levelSetNames12, levelSetNames15, levelSetNames16,
            levelSetNames17, levelSetNames18, levelSetNames19, levelSetNames20
    };

    /**
     * Fifteen entries: every levelSetNames field except 3, 12, 13, 14, 18 and 21.
     */
    public static final String[] levelSetMain = {
            levelSetNames1, levelSetNames2, levelSetNames4, levelSetNames5, levelSetNames6, levelSetNames7,
            levelSetNames8, levelSetNames9, levelSetNames10, levelSetNames11, levelSetNames15, levelSetNames16, levelSetNames17,
            levelSetNames19, levelSetNames20
    };

    /**
     * Fourteen entries: levelSetMain with levelSetNames6 removed, the order otherwise unchanged.
     */
    public static final String[] levelSetMainShort = {
            levelSetNames1, levelSetNames2, levelSetNames4, levelSetNames5,
            levelSetNames7, levelSetNames8, levelSetNames9, levelSetNames10,
            levelSetNames11, levelSetNames15, levelSetNames16, levelSetNames17,
            levelSetNames19, levelSetNames20
    };

    /**
     * levelSetExtraOne to levelSetExtraFour are published as PRIMARY, SECONDARY, TERTIARY and
     * DEFAULT_BIG_TYPES; isTrialLevel searches the fourth.
     */
    public static final String[] levelSetExtraOne = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetExtraTwo = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetExtraThree = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetExtraFour = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Not final, so other code may replace it; getLevelOptions returns whatever array this field
     * holds at call time when the stored level matches none of its four checks.
     */
    public static String[] levelSetCurrent = {
            defaultLevelLabel,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Returned by getLevelOptions for levelConstant51; like levelSetB and levelSetC it starts with
     * defaultLevelLabel.
     */
    public static final String[] levelSetA = {
            defaultLevelLabel,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Returned by getLevelOptions for levelConstant53.
     */
    public static final String[] levelSetB = {
            defaultLevelLabel,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Returned for levelConstant49; six entries, one more than levelSetA and levelSetB.
     */
    public static final String[] levelSetC = {
            defaultLevelLabel,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Returned for levelConstant52; three entries and, unlike the others, no defaultLevelLabel in
     * front.
     */
    public static final String[] levelSetD = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public static final String[] levelSetAll = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Builds a title for the stored level by testing it against the level groups in a fixed order;
     * the first test that matches decides, so when a value passes more than one test, the earlier
     * branch wins.
     */
    public static String getCurrentLevelTitle() {
        String currentLevel = getCurrentLevel();
        if (isJlptLevel(currentLevel)) {
            // String.toUpperCase() uses the default locale, so under a Turkish locale a lowercase
            // i becomes a dotted capital.
            return currentLevel.toUpperCase();
        }
        if (isSpecialLevel(currentLevel)) {
            return App.getInstance2().getString(2131820912);
        }
        if (isLevelFive(currentLevel)) {
            return App.getInstance2().getString(2131820913);
        }
        if (isDefaultLevel(currentLevel)) {
            return StringDecoder.decode("", "");
        }
        if (isSpecialLevelB(currentLevel)) {
            return App.getInstance2().getString(2131820914);
        }
        // Reached when the stored string matches none of the groups, for example a value written
        // to the preference by other code.
        return "";
    }

    /**
     * Chooses which option array the stored level uses; the arrays come back as the shared static
     * instances, not copies, so a caller that writes into the result changes it for every later
     * caller.
     */
    public static String[] getLevelOptions() {
        String levelConstant = PreferenceStore.get().getString(levelConstant91, levelConstant44);
        if (levelConstant49.equals(levelConstant)) {
            return levelSetC;
        }
        if (levelConstant52.equals(levelConstant)) {
            return levelSetD;
        }
        if (levelConstant51.equals(levelConstant)) {
            return levelSetA;
        }
        if (levelConstant53.equals(levelConstant)) {
            return levelSetB;
        }
        return levelSetCurrent;
    }

    /**
     * Returns a time limit in milliseconds, computed as minutes × 60 × 1000; for example
     * levelConstant48 with isSpacedRepetition true gives 35 × 60 × 1000 = 2,100,000. str must not
     * be null, since str.equals is called on it and would throw NullPointerException.
     */
    public static long getTimeLimitMillis(String str, boolean isSpacedRepetition) {
        // With isSpacedRepetition the limits rise from 20 minutes for levelConstant51 to 50 for
        // levelConstant45; levelConstant44, levelConstant52 and anything unlisted get 60 minutes,
        // that is 3,600,000 ms.
        if (isSpacedRepetition) {
            if (str.equals(levelConstant51)) {
                // The product is computed in int and widened afterward; the largest here, 180 × 60
                // × 1000 = 10,800,000, stays well within int range.
                return 20 * 60 * 1000L;
            }
            if (str.equals(levelConstant53)) {
                return 30 * 60 * 1000L;
            }
            if (str.equals(levelConstant48)) {
                return 35 * 60 * 1000L;
            }
            if (str.equals(levelConstant47)) {
                return 40 * 60 * 1000L;
            }
            if (str.equals(levelConstant46)) {
                return 45 * 60 * 1000L;
            }
            if (str.equals(levelConstant45)) {
                return 50 * 60 * 1000L;
            }
            return 60 * 60 * 1000L;
        } else {
            // Without spaced repetition, levelConstant51, 47 and 46 share 100 minutes and
            // levelConstant52 gets the longest, 180.
            if (str.equals(levelConstant51)) {
                return 100 * 60 * 1000L;
            }
            if (str.equals(levelConstant53)) {
                return 70 * 60 * 1000L;
            }
            if (str.equals(levelConstant52)) {
                return 180 * 60 * 1000L;
            }
            if (str.equals(levelConstant48)) {
                return 90 * 60 * 1000L;
            }
            if (str.equals(levelConstant47)) {
                return 100 * 60 * 1000L;
            }
            if (str.equals(levelConstant46)) {
                return 100 * 60 * 1000L;
            }
            if (str.equals(levelConstant45)) {
                return 105 * 60 * 1000L;
            }
            // Fallback of 110 minutes, 6,600,000 ms, which also covers levelConstant44.
            return 110 * 60 * 1000L;
        }
    }

    /**
     * Chooses between two format patterns by the option P setting; getLevelName passes each one a
     * single int from 1 to 5, so both patterns must accept an integer.
     */
    public static String getLevelFormat() {
        if (SettingActivity.isOptionPEnabled()) {
            return StringDecoder.decode("", "");
        } else {
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Same result as getLevelTag(getCurrentLevel()): the stored level, or levelConstant44 if
     * absent, mapped to one of three tags.
     */
    public static String getDefaultLevelCode() {
        String string = PreferenceStore.get().getString(levelConstant91, levelConstant44);
        return getLevelTag(string);
    }

    public static String getCurrentLevel() {
        return PreferenceStore.get().getString(levelConstant91, levelConstant44);
    }

    /**
     * Turns a numeric level id into display text: 0 has its own resource, 1 to 5 go through
     * getLevelFormat, and 98, 99, 100 and -1 have fixed texts. Any other id, such as 6 or -2, gets
     * the final decoded string.
     */
    public static String getLevelName(int levelId) {
        if (levelId == 0) {
            return App.getInstance2().getString(2131820870);
        }
        if (levelId > 0 && levelId < 6) {
            // Example: id 3 returns String.format(getLevelFormat(), 3), so the text follows the
            // option P setting at the moment of the call.
            return String.format(getLevelFormat(), levelId);
        }
        switch (levelId) {
            case 98:
                return App.getInstance2().getString(2131820881);
            case 99:
                return App.getInstance2().getString(2131820902);
            case 100:
                return StringDecoder.decode("", "");
        }
        // -1 is tested after the switch because the switch lists only 98, 99 and 100; placing it
        // earlier would not change the result.
        if (levelId == -1) {
            return App.getInstance2().getString(2131820892);
        }
        return StringDecoder.decode("", "");
    }

    /**
     * Maps an id to its level string; -1, 98, 99 and 100 give the same constants that indexOfLevel
     * turns back into those ids. Every other id, including 0 to 5, is formatted into a decoded
     * pattern; indexOfLevel reads such strings back by dropping the first character, so the round
     * trip holds only if the pattern puts exactly one character before the number.
     */
    public static String levelForId(int levelId) {
        switch (levelId) {
            case -1: {
                return levelConstant51;
            }
            case 98: {
                return levelConstant53;
            }
            case 99: {
                return levelConstant52;
            }
            case 100: {
                return levelConstant49;
            }
            default: {
                return String.format(StringDecoder.decode("", ""), levelId);
            }
        }
    }

    /**
     * levelConstant51 gets its own suffix and every other level, including null, gets
     * levelConstant59; isLevelSuffix accepts both.
     */
    public static String getLevelSuffix(String level) {
        if (levelConstant51.equals(level)) {
            return levelConstant64;
        }
        return levelConstant59;
    }

    /**
     * Reverses levelForId: the four named levels map to 100, 99, 98 and -1, and any other name is
     * parsed from its second character onward, so a name such as "x12" gives 12 and "x-3" gives
     * -3.
     */
    public static int indexOfLevel(String levelName) {
        if (levelConstant49.equals(levelName)) {
            return 100;
        }
        if (levelConstant52.equals(levelName)) {
            return 99;
        }
        if (levelConstant53.equals(levelName)) {
            return 98;
        }
        if (levelConstant51.equals(levelName)) {
            return -1;
        }
        // Throws NumberFormatException when the rest is not an integer,
        // StringIndexOutOfBoundsException for an empty name, and NullPointerException for null,
        // since the four equals checks above let null through.
        return Integer.parseInt(levelName.substring(1));
    }

    /**
     * Returns one of two resource ids by the option P setting; getThemeLayout makes the same
     * choice from a different pair, so the two stay in step.
     */
    public static int getAltThemeLayout() {
        if (SettingActivity.isOptionPEnabled()) {
            return 2130903058;
        } else {
            return 2130903057;
        }
    }

    public static int getThemeLayout() {
        if (SettingActivity.isOptionPEnabled()) {
            return 2130903059;
        } else {
            return 2130903056;
        }
    }

    /**
     * Formats a count through levelConstant109 in the default locale, since no Locale is passed to
     * String.format.
     */
    public static String formatCount(long value) {
        return String.format(levelConstant109, value);
    }

    /**
     * Changes letters only when option P is on and the lowercased name is a JLPT level; the check
     * uses the lowercased copy, but the replacement works on the original, so upper-case N stays.
     * Example: "n1n" becomes "l1l" while "N1" is returned unchanged. name must not be null, since
     * toLowerCase is called on it.
     */
    public static String localizeLevelLetters(String name) {
        if (!SettingActivity.isOptionPEnabled() || !isJlptLevel(name.toLowerCase())) {
            return name;
        }
        name = name.replace('n', 'l');
        return name;
    }

    /**
     * With option P on, swaps n for l and N for L in any string, with no level check; for example
     * "Nn1" becomes "Nl1" after the first replace and "Ll1" after the second.
     */
    public static String toLocalizedLevel(String name) {
        if (!SettingActivity.isOptionPEnabled()) {
            return name;
        }
        name = name.replace('n', 'l');
        return name.replace('N', 'L');
    }

    /**
     * Picks one of three tags: levelConstant53 and levelConstant51 each have their own, and
     * everything else, null included, gets levelConstant101.
     */
    public static String getLevelTag(String levelConstant) {
        if (levelConstant53.equals(levelConstant)) {
            return levelConstant103;
        }
        if (levelConstant51.equals(levelConstant)) {
            return levelConstant102;
        }
        return levelConstant101;
    }

    /**
     * True only for levelConstant51, the level that levelForId pairs with id -1.
     */
    public static boolean isLevelFive(String levelName) {
        if (levelConstant51.equals(levelName)) {
            return true;
        }
        return false;
    }

    /**
     * True only for levelConstant44 to levelConstant48; any other string, including null, gives
     * false.
     */
    public static boolean isJlptLevel(String levelName) {
        if (levelConstant44.equals(levelName)) {
            return true;
        }
        if (levelConstant45.equals(levelName)) {
            return true;
        }
        if (levelConstant46.equals(levelName)) {
            return true;
        }
        if (levelConstant47.equals(levelName)) {
            return true;
        }
        if (levelConstant48.equals(levelName)) {
            return true;
        }
        return false;
    }

    public static boolean isDefaultLevel(String levelName) {
        if (levelConstant49.equals(levelName)) {
            return true;
        }
        return false;
    }

    /**
     * True for either value getLevelSuffix can return, levelConstant59 or levelConstant64, and
     * false for anything else.
     */
    public static boolean isLevelSuffix(String suffix) {
        String defaultSuffix = levelConstant59;
        if (defaultSuffix.equals(suffix)) {
            return true;
        }
        if (defaultSuffix.equals(suffix)) {
            return true;
        }
        if (defaultSuffix.equals(suffix)) {
            return true;
        }
        if (levelConstant64.equals(suffix)) {
            return true;
        }
        return false;
    }

    /**
     * True only for levelConstant44 and levelConstant45, the first two entries of LEVELS.
     */
    public static boolean isTopLevel(String levelConstant) {
        if (levelConstant44.equals(levelConstant)) {
            return true;
        }
        if (levelConstant45.equals(levelConstant)) {
            return true;
        }
        return false;
    }

    public static boolean isSpecialLevel(String levelName) {
        if (levelConstant52.equals(levelName)) {
            return true;
        }
        return false;
    }

    public static boolean isSpecialLevelB(String levelName) {
        return levelConstant53.equals(levelName);
    }

    /**
     * Accepts an answer when matchesLevelAnswer does; otherwise JLPT levels fall back to the
     * number: 7 for levelConstant44 and 48, 9 for 45, and 8 for 46 and 47. Example:
     * levelConstant45 with a value that fails the first check and number 9 returns true, and with
     * number 8 returns false.
     */
    public static boolean isMatchingAnswer(String levelConstant, String value, int number) {
        boolean answerMatches = matchesLevelAnswer(levelConstant, value);
        if (answerMatches) {
            return true;
        }
        if (isJlptLevel(levelConstant)) {
            if (levelConstant44.equals(levelConstant) || levelConstant48.equals(levelConstant)) {
                if (number != 7) {
                    return false;
                }
                return true;
            }
            if (levelConstant45.equals(levelConstant)) {
                if (number != 9) {
                    return false;
                }
                return true;
            }
            if (levelConstant46.equals(levelConstant) || levelConstant47.equals(levelConstant)) {
                if (number != 8) {
                    return false;
                }
                return true;
            }
        } else if (isSpecialLevel(levelConstant)) {
            return levelConstant79.equals(value);
        }
        return false;
    }

    /**
     * Expects a dash-separated record whose first part is the level and third part the answer
     * value; if the split yields fewer than three parts, reading parts[2] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean matchesSavedAnswer(String savedRecord) {
        String[] parts = AppFileUtils.splitByDash(savedRecord);
        return matchesLevelAnswer(parts[0], parts[2]);
    }

    /**
     * Checks the value against the answer constant for the level's group; the groups are tested in
     * order and the first that accepts the level decides. levelConstant51 uses levelConstant70,
     * the other known groups levelConstant62, and an unknown level gives false.
     */
    public static boolean matchesLevelAnswer(String levelName, String value) {
        if (isJlptLevel(levelName)) {
            return levelConstant62.equals(value);
        }
        if (isLevelFive(levelName)) {
            return levelConstant70.equals(value);
        }
        if (isSpecialLevel(levelName)) {
            return levelConstant62.equals(value);
        }
        if (isSpecialLevelB(levelName)) {
            return levelConstant62.equals(value);
        }
        return false;
    }

    /**
     * Returns its second argument unchanged; the first is not read.
     */
    public static String secondOf(String first, String second) {
        return second;
    }

    // the names the screens read these values under
    public static final String DEFAULT_LEVEL = levelConstant44;
    /**
     * These aliases must stay below the fields they copy, since static initializers run in textual
     * order and a field read before its initializer has run is still null.
     */
    public static final String DEFAULT_LEVEL_LABEL = defaultLevelLabel;
    public static final String ALL = levelConstant51;
    /**
     * A new array built here with the same five values, in the same order, that isJlptLevel
     * accepts.
     */
    public static final String[] LEVELS = {levelConstant44, levelConstant45, levelConstant46, levelConstant47, levelConstant48};
    /**
     * Refers to the levelCodesShort array itself, so both names see the same elements.
     */
    public static final String[] LANGUAGES = levelCodesShort;
    public static final String[] PRIMARY_BIG_TYPES = levelSetExtraOne;
    public static final String[] SECONDARY_BIG_TYPES = levelSetExtraTwo;
    public static final String[] TERTIARY_BIG_TYPES = levelSetExtraThree;
    public static final String[] DEFAULT_BIG_TYPES = levelSetExtraFour;
    // each level's question types, each type's label the type's own name
    public static final String[] allLevelLabels1 = levelSetSixteen;
    public static final String[] allLevelLabels2 = levelSetSeventeen;
    public static final String[] allLevelLabels3 = levelSetEighteen;
    public static final String[] allLevelLabels4 = levelSetNineteen;
    public static final String[] allLevelLabels5 = levelSetTwenty;
    /**
     * Each allLevelTypesN references the same array as allLevelLabelsN and its levelSet source, so
     * a write through any of the three names shows through the others.
     */
    public static final String[] allLevelTypes1 = levelSetSixteen;
    public static final String[] allLevelTypes2 = levelSetSeventeen;
    public static final String[] allLevelTypes3 = levelSetEighteen;
    public static final String[] allLevelTypes4 = levelSetNineteen;
    public static final String[] allLevelTypes5 = levelSetTwenty;

    /**
     * levelFormat and the short methods after it add no logic; each returns what the method it
     * calls returns.
     */
    public static String levelFormat() {
        return getLevelFormat();
    }

    /**
     * Returns the stored level, the same preference read as getCurrentLevel.
     */
    public static String getCurrentLanguage() {
        return getCurrentLevel();
    }

    /**
     * getLevels and getLevelNames both return the shared array chosen by getLevelOptions.
     */
    public static String[] getLevels() {
        return getLevelOptions();
    }

    public static String[] getLevelNames() {
        return getLevelOptions();
    }

    /**
     * A level as the screens show it: its letters localized, upper case.
     */
    public static String getLabel(String level) {
        // Localizes before upper-casing, so with option P on "n2" becomes "L2" and with it off
        // "N2"; toUpperCase uses the default locale.
        return toLocalizedLevel(level).toUpperCase();
    }

    public static String getDisplayName(String level) {
        return getLabel(level);
    }

    public static String getLevel(String level) {
        return getLabel(level);
    }

    /**
     * Unlike getLabel, no upper-casing and only lowercase n is changed, and only for JLPT levels;
     * getTypeName returns the same.
     */
    public static String getTitle(String level) {
        return localizeLevelLetters(level);
    }

    public static String getTypeName(String level) {
        return localizeLevelLetters(level);
    }

    /**
     * Same tag mapping as getLevelTag, applied to the given level rather than the stored one.
     */
    public static String getLevelCode(String level) {
        return getLevelTag(level);
    }

    /**
     * A paper as the lists show it: its level, then its year.
     */
    public static String formatLevelLabel(String level, String year) {
        // Example: with option P off, formatLevelLabel("n2", "07") gives "N2 07"; the year is
        // appended as given, and a null year prints as "null".
        return getLabel(level) + " " + year;
    }

    public static String formatLevelTitle(String level, String year) {
        return formatLevelLabel(level, year);
    }

    public static String formatLevelYear(String level, String year) {
        return formatLevelLabel(level, year);
    }

    public static String formatYearLabel(String level, String year) {
        return formatLevelLabel(level, year);
    }

    public static String formatYearTitle(String level, String year) {
        return formatLevelLabel(level, year);
    }

    public static String getYearLabel(String level, String year) {
        return formatLevelLabel(level, year);
    }

    public static String getYearName(String level, String year) {
        return formatLevelLabel(level, year);
    }

    public static String getLevelDescription(String level, String year) {
        return formatLevelLabel(level, year);
    }

    /**
     * Passes title where formatLevelLabel expects the year, so the result is the level label, a
     * space, then the title.
     */
    public static String buildTitle(String level, String title) {
        return formatLevelLabel(level, title);
    }

    /**
     * Whether a big question type is one of the trial exam's.
     */
    public static boolean isTrialLevel(String bigType) {
        // Wraps the array in a fixed-size list view on each call and scans it with equals, so the
        // cost grows with the number of types.
        return Arrays.asList(DEFAULT_BIG_TYPES).contains(bigType);
    }

    /**
     * The choices of duration.
     */
    public static int timeLimitArrayRes() {
        // Returns only the resource id of the duration array; callers load its values through
        // Resources themselves.
        return R.array.arr_duration_milliseconds;
    }
}
