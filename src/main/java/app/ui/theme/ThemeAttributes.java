/*
 * Holds a fixed table of int id arrays, STYLEABLE_1 to STYLEABLE_143, and int constants that give
 * positions inside some of them. Apart from the static initialization that builds the arrays,
 * nothing here runs. A position constant only means something together with the array named in it:
 * id 2130903987 sits at index 37 of STYLEABLE_30, 62 of STYLEABLE_133, 21 of STYLEABLE_24 and 0 of
 * STYLEABLE_84. Each non-empty array lists its ids in strictly ascending order. Adding or removing
 * an id therefore moves every later entry, and each constant that points past that spot has to
 * move with it.
 */
package app.ui.theme;

/**
 * Attribute id arrays for styled attribute lookups. Each STYLEABLE_n_INDEX_i constant
 * is the position of an entry inside the array STYLEABLE_n.
 */
public abstract class ThemeAttributes {

    /**
     * Twenty-nine ids with no position constant below, so valid indices run from 0 to 28 and any
     * reader supplies its own numbers. Position 13 holds 2130903577, which STYLEABLE_5 holds at
     * position 3.
     */
    public static final int[] STYLEABLE_1 = {
        2130903118,
        2130903125,
        2130903126,
        2130903345,
        2130903346,
        2130903347,
        2130903348,
        2130903349,
        2130903350,
        2130903391,
        2130903417,
        2130903418,
        2130903452,
        2130903577,
        2130903585,
        2130903591,
        2130903592,
        2130903596,
        2130903610,
        2130903634,
        2130903753,
        2130903876,
        2130903929,
        2130903948,
        2130903949,
        2130904069,
        2130904073,
        2130904200,
        2130904214
    };

    /**
     * A one-element array: index 0 is its only valid position, and any other index throws
     * ArrayIndexOutOfBoundsException. The same id 16842931 is also the first entry of
     * STYLEABLE_44, STYLEABLE_69 and STYLEABLE_102.
     */
    public static final int[] STYLEABLE_2 = {
        16842931
    };

    /**
     * Its single id 16843071 is also the first entry of STYLEABLE_27, but it is at index 3 of
     * STYLEABLE_133, where STYLEABLE_133_INDEX_3 names it.
     */
    public static final int[] STYLEABLE_3 = {
        16843071
    };

    /**
     * Zero length, so no index is valid, a loop over it runs no times, and no position constant
     * refers to it. STYLEABLE_14 is empty too, but the two fields hold distinct array objects, so
     * == between them is false while Arrays.equals is true.
     */
    public static final int[] STYLEABLE_4 = {
    };

    /**
     * Six ids, five of which also appear in STYLEABLE_1. Its last two, 2130904073 and 2130904214,
     * are at positions 4 and 5 here but at 26 and 28 there.
     */
    public static final int[] STYLEABLE_5 = {
        2130903118,
        2130903125,
        2130903262,
        2130903577,
        2130904073,
        2130904214
    };

    public static final int[] STYLEABLE_6 = {
        2130903483,
        2130903616
    };

    /**
     * The leading id 16842994 also sits at index 1 of both STYLEABLE_129 and STYLEABLE_143. The
     * other seven ids are all larger, in keeping with the ascending order.
     */
    public static final int[] STYLEABLE_7 = {
        16842994,
        2130903190,
        2130903193,
        2130903742,
        2130903743,
        2130903872,
        2130904009,
        2130904017
    };

    /**
     * Holds the same six ids in the same order as STYLEABLE_124, but as a separate array object,
     * so editing one list here leaves the other unchanged. Neither array has position constants.
     */
    public static final int[] STYLEABLE_8 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    /**
     * Two ids. STYLEABLE_125 holds only the second one, 16843161, so that id is at index 1 here
     * but at index 0 in STYLEABLE_125 and in STYLEABLE_10.
     */
    public static final int[] STYLEABLE_9 = {
        16842960,
        16843161
    };

    public static final int[] STYLEABLE_10 = {
        16843161,
        16843849,
        16843850,
        16843851
    };

    /**
     * Nine ids, each with a constant from STYLEABLE_11_INDEX_0 to STYLEABLE_11_INDEX_8. For
     * example, STYLEABLE_11_INDEX_3 is 3 and picks 2130903452, the first large value after three
     * small ones.
     */
    public static final int[] STYLEABLE_11 = {
        16842964,
        16843919,
        16844096,
        2130903452,
        2130903484,
        2130903731,
        2130903732,
        2130903733,
        2130904058
    };

    public static final int[] STYLEABLE_12 = {
        2130904049,
        2130904050,
        2130904054,
        2130904055
    };

    /**
     * Three consecutive ids, 2130903728 to 2130903730, named in that order by STYLEABLE_13_INDEX_0
     * to STYLEABLE_13_INDEX_2, so index i holds 2130903728 + i.
     */
    public static final int[] STYLEABLE_13 = {
        2130903728,
        2130903729,
        2130903730
    };

    /**
     * Empty like STYLEABLE_4: reading any element throws ArrayIndexOutOfBoundsException, and no
     * position constant exists for it.
     */
    public static final int[] STYLEABLE_14 = {
    };

    public static final int[] STYLEABLE_15 = {
        16843033,
        2130904038,
        2130904197,
        2130904198
    };

    public static final int[] STYLEABLE_16 = {
        16843074,
        2130904191,
        2130904192,
        2130904193
    };

    /**
     * Seven ids led by 16842804. That id is the first entry of eight arrays in this class
     * (STYLEABLE_17, 18, 30, 87, 114, 115, 134 and 136), so index 0 of each of them gives the same
     * id.
     */
    public static final int[] STYLEABLE_17 = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };

    /**
     * Twenty-two ids and no position constants. Its ids 2130903555, 2130903564, 2130904123 and
     * 2130904172 sit at positions 16, 17, 20 and 21 here but at 12, 13, 14 and 15 in
     * STYLEABLE_131, which is why each constant is tied to a single array.
     */
    public static final int[] STYLEABLE_18 = {
        16842804,
        2130903111,
        2130903112,
        2130903113,
        2130903114,
        2130903115,
        2130903430,
        2130903431,
        2130903432,
        2130903433,
        2130903435,
        2130903436,
        2130903437,
        2130903438,
        2130903456,
        2130903519,
        2130903555,
        2130903564,
        2130903663,
        2130903735,
        2130904123,
        2130904172
    };

    /**
     * The largest array here: 127 ids, valid indices 0 to 126, and no position constants. Its run
     * of consecutive values from 2130903040 steps over 2130903053, which appears at index 13 of
     * STYLEABLE_91.
     */
    public static final int[] STYLEABLE_19 = {
        16842839,
        16842926,
        2130903040,
        2130903041,
        2130903042,
        2130903043,
        2130903044,
        2130903045,
        2130903046,
        2130903047,
        2130903048,
        2130903049,
        2130903050,
        2130903051,
        2130903052,
        2130903054,
        2130903055,
        2130903056,
        2130903057,
        2130903058,
        2130903059,
        2130903060,
        2130903061,
        2130903062,
        2130903063,
        2130903064,
        2130903065,
        2130903066,
        2130903067,
        2130903068,
        2130903069,
        2130903070,
        2130903071,
        2130903072,
        2130903078,
        2130903085,
        2130903086,
        2130903087,
        2130903088,
        2130903109,
        2130903163,
        2130903182,
        2130903183,
        2130903184,
        2130903185,
        2130903186,
        2130903195,
        2130903196,
        2130903214,
        2130903225,
        2130903275,
        2130903276,
        2130903277,
        2130903279,
        2130903280,
        2130903281,
        2130903282,
        2130903307,
        2130903309,
        2130903331,
        2130903360,
        2130903408,
        2130903413,
        2130903414,
        2130903420,
        2130903425,
        2130903443,
        2130903444,
        2130903448,
        2130903449,
        2130903451,
        2130903591,
        2130903608,
        2130903738,
        2130903739,
        2130903740,
        2130903741,
        2130903744,
        2130903745,
        2130903746,
        2130903747,
        2130903748,
        2130903749,
        2130903750,
        2130903751,
        2130903752,
        2130903905,
        2130903906,
        2130903907,
        2130903928,
        2130903930,
        2130903953,
        2130903955,
        2130903956,
        2130903957,
        2130903976,
        2130903981,
        2130903983,
        2130903984,
        2130904028,
        2130904029,
        2130904085,
        2130904146,
        2130904148,
        2130904149,
        2130904150,
        2130904152,
        2130904153,
        2130904154,
        2130904155,
        2130904161,
        2130904162,
        2130904217,
        2130904218,
        2130904220,
        2130904221,
        2130904257,
        2130904267,
        2130904268,
        2130904269,
        2130904270,
        2130904271,
        2130904272,
        2130904273,
        2130904274,
        2130904275,
        2130904276
    };

    /**
     * Twenty-seven ids, all large values from 2130903108 upward, with no position constants.
     * Indices 2 to 6 and 7 to 17 hold two runs of consecutive ids, 2130903129 to 2130903133 and
     * 2130903135 to 2130903145.
     */
    public static final int[] STYLEABLE_20 = {
        2130903108,
        2130903119,
        2130903129,
        2130903130,
        2130903131,
        2130903132,
        2130903133,
        2130903135,
        2130903136,
        2130903137,
        2130903138,
        2130903139,
        2130903140,
        2130903141,
        2130903142,
        2130903143,
        2130903144,
        2130903145,
        2130903593,
        2130903594,
        2130903662,
        2130903811,
        2130903815,
        2130903883,
        2130903885,
        2130904255,
        2130904256
    };

    /**
     * Nine ids, with constants for indices 1 to 8 but none for index 0, which holds 16843065. Code
     * that needs that entry has to write the literal index 0.
     */
    public static final int[] STYLEABLE_21 = {
        16843065,
        2130903582,
        2130903611,
        2130903824,
        2130904001,
        2130904003,
        2130904229,
        2130904232,
        2130904237
    };

    /**
     * Seventeen ids and no position constants. Indices 3 to 9 hold the consecutive ids 2130903502
     * to 2130903508, so index i there is 2130903499 + i.
     */
    public static final int[] STYLEABLE_22 = {
        2130903083,
        2130903127,
        2130903452,
        2130903502,
        2130903503,
        2130903504,
        2130903505,
        2130903506,
        2130903507,
        2130903508,
        2130903586,
        2130903820,
        2130903875,
        2130903897,
        2130903899,
        2130903900,
        2130903963
    };

    /**
     * Five ids ending in the pair 2130903987 and 2130903995. The same pair makes up all of
     * STYLEABLE_84 and closes STYLEABLE_101.
     */
    public static final int[] STYLEABLE_23 = {
        16843072,
        2130903337,
        2130903628,
        2130903987,
        2130903995
    };

    /**
     * Twenty-four ids. Constants cover indices 0 to 21 and 23, but none is declared for index 22,
     * where 2130903995 sits. Indices 14 to 20 hold the same ids that STYLEABLE_61 holds at 0 to 5
     * and 7.
     */
    public static final int[] STYLEABLE_24 = {
        16843039,
        16843040,
        16843840,
        2130903127,
        2130903152,
        2130903153,
        2130903154,
        2130903155,
        2130903156,
        2130903158,
        2130903159,
        2130903160,
        2130903161,
        2130903572,
        2130903758,
        2130903759,
        2130903760,
        2130903897,
        2130903899,
        2130903900,
        2130903904,
        2130903987,
        2130903995,
        2130904000
    };

    public static final int[] STYLEABLE_25 = {
        2130903092
    };

    public static final int[] STYLEABLE_26 = {
        2130903952,
        2130903998
    };

    /**
     * Thirteen ids, and only index 3 has a constant: STYLEABLE_27_INDEX_3 is 3 and selects
     * 2130903200. Its last five ids also appear at indices 0, 1, 3, 4 and 6 of STYLEABLE_117,
     * which additionally holds 2130903353 and 2130903356.
     */
    public static final int[] STYLEABLE_27 = {
        16843071,
        16843072,
        2130903199,
        2130903200,
        2130903201,
        2130903203,
        2130903204,
        2130903205,
        2130903351,
        2130903352,
        2130903354,
        2130903355,
        2130903357
    };

    /**
     * Single id 2130903207, named by STYLEABLE_28_INDEX_0.
     */
    public static final int[] STYLEABLE_28 = {
        2130903207
    };

    public static final int[] STYLEABLE_29 = {
        16843016,
        2130903211,
        2130903212,
        2130903213
    };

    /**
     * Forty-two ids: seven small ones, then thirty-five large ones. Constants exist for every
     * index from 0 to 41 except 38, which holds 2130903995; index 37 holds 2130903987. The
     * STYLEABLE_30 constants are scattered through the block at the end of the class.
     */
    public static final int[] STYLEABLE_30 = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130903217,
        2130903218,
        2130903222,
        2130903223,
        2130903226,
        2130903227,
        2130903228,
        2130903230,
        2130903231,
        2130903232,
        2130903233,
        2130903234,
        2130903235,
        2130903236,
        2130903241,
        2130903242,
        2130903243,
        2130903245,
        2130903255,
        2130903256,
        2130903257,
        2130903258,
        2130903259,
        2130903260,
        2130903261,
        2130903470,
        2130903583,
        2130903597,
        2130903602,
        2130903965,
        2130903987,
        2130903995,
        2130904005,
        2130904163,
        2130904173
    };

    /**
     * Seven ids and no constants. Two of them, 2130903985 and 2130904020, also close STYLEABLE_76,
     * at its indices 2 and 3.
     */
    public static final int[] STYLEABLE_31 = {
        2130903216,
        2130903237,
        2130903238,
        2130903239,
        2130903985,
        2130904018,
        2130904020
    };

    /**
     * Each of the three positions has a constant. The ids 2130903612, 2130903614 and 2130903615
     * are not consecutive, so a constant's value says nothing about the id it selects.
     */
    public static final int[] STYLEABLE_32 = {
        2130903612,
        2130903614,
        2130903615
    };

    public static final int[] STYLEABLE_33 = {
        2130903251,
        2130903254
    };

    /**
     * Three ids, all named by constants. The middle one, 2130903789, is also the whole of
     * STYLEABLE_108, where STYLEABLE_108_INDEX_0 picks it.
     */
    public static final int[] STYLEABLE_34 = {
        2130903252,
        2130903789,
        2130903986
    };

    /**
     * Twenty-four ids and no constants. Indices 4 to 11 run through the consecutive ids 2130903486
     * to 2130903493.
     */
    public static final int[] STYLEABLE_35 = {
        2130903266,
        2130903267,
        2130903268,
        2130903358,
        2130903486,
        2130903487,
        2130903488,
        2130903489,
        2130903490,
        2130903491,
        2130903492,
        2130903493,
        2130903501,
        2130903566,
        2130903814,
        2130903970,
        2130903972,
        2130904059,
        2130904200,
        2130904202,
        2130904203,
        2130904210,
        2130904213,
        2130904216
    };

    public static final int[] STYLEABLE_36 = {
        2130903672,
        2130903673
    };

    public static final int[] STYLEABLE_37 = {
        16843173,
        16843551,
        16844359,
        2130903093,
        2130903658
    };

    public static final int[] STYLEABLE_38 = {
        16843015,
        2130903187,
        2130903197,
        2130903198
    };

    /**
     * A long array of 109 ids: 27 small ones at indices 0 to 26, then large ones. STYLEABLE_42 has
     * the same sequence with 16843189, 16843190 and 2130903407 inserted and without the final
     * 2130904258, so shared ids shift: 2130903429 is at index 33 here and at 36 there.
     */
    public static final int[] STYLEABLE_39 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130903099,
        2130903147,
        2130903148,
        2130903149,
        2130903209,
        2130903341,
        2130903429,
        2130903535,
        2130903536,
        2130903537,
        2130903538,
        2130903539,
        2130903540,
        2130903541,
        2130903542,
        2130903543,
        2130903544,
        2130903545,
        2130903546,
        2130903547,
        2130903549,
        2130903550,
        2130903551,
        2130903552,
        2130903553,
        2130903674,
        2130903675,
        2130903676,
        2130903677,
        2130903678,
        2130903679,
        2130903680,
        2130903681,
        2130903682,
        2130903683,
        2130903684,
        2130903685,
        2130903686,
        2130903687,
        2130903688,
        2130903689,
        2130903690,
        2130903691,
        2130903692,
        2130903693,
        2130903694,
        2130903695,
        2130903696,
        2130903697,
        2130903698,
        2130903699,
        2130903700,
        2130903701,
        2130903702,
        2130903703,
        2130903704,
        2130903705,
        2130903706,
        2130903707,
        2130903708,
        2130903709,
        2130903710,
        2130903711,
        2130903712,
        2130903713,
        2130903714,
        2130903715,
        2130903717,
        2130903718,
        2130903719,
        2130903720,
        2130903721,
        2130903722,
        2130903723,
        2130903724,
        2130903866,
        2130903867,
        2130903913,
        2130903921,
        2130904241,
        2130904243,
        2130904258
    };

    /**
     * Ninety ids and no constants. It shares with STYLEABLE_39, STYLEABLE_42 and STYLEABLE_67 the
     * run of ids from 2130903674 upward, but that run starts at index 39 here, 52 in STYLEABLE_39,
     * 55 in STYLEABLE_42 and 14 in STYLEABLE_67, so positions cannot be copied between them.
     */
    public static final int[] STYLEABLE_40 = {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843840,
        2130903147,
        2130903148,
        2130903149,
        2130903209,
        2130903338,
        2130903341,
        2130903535,
        2130903536,
        2130903537,
        2130903538,
        2130903539,
        2130903540,
        2130903541,
        2130903542,
        2130903543,
        2130903544,
        2130903545,
        2130903546,
        2130903547,
        2130903549,
        2130903550,
        2130903551,
        2130903552,
        2130903553,
        2130903666,
        2130903674,
        2130903675,
        2130903676,
        2130903677,
        2130903678,
        2130903679,
        2130903680,
        2130903681,
        2130903682,
        2130903683,
        2130903684,
        2130903685,
        2130903686,
        2130903687,
        2130903688,
        2130903689,
        2130903690,
        2130903691,
        2130903692,
        2130903693,
        2130903694,
        2130903695,
        2130903696,
        2130903697,
        2130903698,
        2130903699,
        2130903700,
        2130903701,
        2130903702,
        2130903703,
        2130903704,
        2130903705,
        2130903706,
        2130903707,
        2130903708,
        2130903709,
        2130903710,
        2130903711,
        2130903712,
        2130903713,
        2130903714,
        2130903715,
        2130903717,
        2130903718,
        2130903719,
        2130903720,
        2130903721,
        2130903722,
        2130903723,
        2130903724,
        2130903727
    };

    public static final int[] STYLEABLE_41 = {
        2130903343,
        2130903926
    };

    /**
     * One hundred eleven ids and no constants. Indices 13 and 14 hold 16843189 and 16843190, the
     * two small ids that STYLEABLE_39 lacks.
     */
    public static final int[] STYLEABLE_42 = {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130903099,
        2130903147,
        2130903148,
        2130903149,
        2130903209,
        2130903341,
        2130903407,
        2130903429,
        2130903535,
        2130903536,
        2130903537,
        2130903538,
        2130903539,
        2130903540,
        2130903541,
        2130903542,
        2130903543,
        2130903544,
        2130903545,
        2130903546,
        2130903547,
        2130903549,
        2130903550,
        2130903551,
        2130903552,
        2130903553,
        2130903674,
        2130903675,
        2130903676,
        2130903677,
        2130903678,
        2130903679,
        2130903680,
        2130903681,
        2130903682,
        2130903683,
        2130903684,
        2130903685,
        2130903686,
        2130903687,
        2130903688,
        2130903689,
        2130903690,
        2130903691,
        2130903692,
        2130903693,
        2130903694,
        2130903695,
        2130903696,
        2130903697,
        2130903698,
        2130903699,
        2130903700,
        2130903701,
        2130903702,
        2130903703,
        2130903704,
        2130903705,
        2130903706,
        2130903707,
        2130903708,
        2130903709,
        2130903710,
        2130903711,
        2130903712,
        2130903713,
        2130903714,
        2130903715,
        2130903717,
        2130903718,
        2130903719,
        2130903720,
        2130903721,
        2130903722,
        2130903723,
        2130903724,
        2130903866,
        2130903867,
        2130903913,
        2130903921,
        2130904241,
        2130904243
    };

    public static final int[] STYLEABLE_43 = {
        2130903657,
        2130904057
    };

    public static final int[] STYLEABLE_44 = {
        16842931,
        2130903669,
        2130903670,
        2130903671,
        2130903716,
        2130903725,
        2130903726
    };

    /**
     * Nine ids and no constants. Indices 1 to 6 are the consecutive ids 2130903385 to 2130903390.
     * The next value, 2130903391, does not appear here; STYLEABLE_1 holds it at index 9.
     */
    public static final int[] STYLEABLE_45 = {
        2130903107,
        2130903385,
        2130903386,
        2130903387,
        2130903388,
        2130903389,
        2130903390,
        2130903392,
        2130903393
    };

    public static final int[] STYLEABLE_46 = {
        2130903105,
        2130903106,
        2130903146,
        2130903274,
        2130903434,
        2130903571,
        2130904027,
        2130904175
    };

    /**
     * Its one id, 2130903452, recurs at differing positions in many other arrays, for example
     * index 12 of STYLEABLE_1, 3 of STYLEABLE_11 and 1 of STYLEABLE_48.
     */
    public static final int[] STYLEABLE_47 = {
        2130903452
    };

    /**
     * Seven ids with constants for indices 0 and 2 to 6. None exists for index 1, which holds
     * 2130903452.
     */
    public static final int[] STYLEABLE_48 = {
        2130903265,
        2130903452,
        2130903494,
        2130903495,
        2130903583,
        2130904005,
        2130904010
    };

    /**
     * Two ids, named by STYLEABLE_49_INDEX_0 and STYLEABLE_49_INDEX_1. STYLEABLE_51 holds only the
     * first, 2130903150, so STYLEABLE_49_INDEX_0 and STYLEABLE_51_INDEX_0 are both 0 and select
     * the same id, while index 1 exists only here.
     */
    public static final int[] STYLEABLE_49 = {
        2130903150,
        2130903151
    };

    /**
     * Seventeen ids and no constants. It opens with 16842766, as do STYLEABLE_76, STYLEABLE_90,
     * STYLEABLE_119 and STYLEABLE_133.
     */
    public static final int[] STYLEABLE_50 = {
        16842766,
        2130903127,
        2130903128,
        2130903162,
        2130903452,
        2130903470,
        2130903509,
        2130903510,
        2130903583,
        2130903595,
        2130903813,
        2130903946,
        2130903965,
        2130903987,
        2130903995,
        2130904005,
        2130904250
    };

    public static final int[] STYLEABLE_51 = {
        2130903150
    };

    public static final int[] STYLEABLE_52 = {
        2130903645,
        2130903736
    };

    /**
     * Seven consecutive ids and no constants, so position i holds 2130903556 + i; index 4, for
     * example, is 2130903560.
     */
    public static final int[] STYLEABLE_53 = {
        2130903556,
        2130903557,
        2130903558,
        2130903559,
        2130903560,
        2130903561,
        2130903562
    };

    /**
     * Ten ids: five small ones, then five large. At index 7, 2130903564 is the same id that
     * STYLEABLE_18 holds at 17 and STYLEABLE_131 at 13.
     */
    public static final int[] STYLEABLE_54 = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130903554,
        2130903563,
        2130903564,
        2130903565,
        2130904248
    };

    /**
     * Three ids, each with a constant; STYLEABLE_55_INDEX_2 picks 2130903568.
     */
    public static final int[] STYLEABLE_55 = {
        16843017,
        16843264,
        2130903568
    };

    /**
     * Three small ids. STYLEABLE_57 leaves out the middle one, so 16842961 is at index 2 here and
     * at index 1 there. Neither array has constants.
     */
    public static final int[] STYLEABLE_56 = {
        16842755,
        16842960,
        16842961
    };

    public static final int[] STYLEABLE_57 = {
        16842755,
        16842961
    };

    /**
     * Twelve small ids and no constants. The last four, 16844048 to 16844051, are consecutive.
     */
    public static final int[] STYLEABLE_58 = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };

    /**
     * Two ids. 16843173 also heads STYLEABLE_37 and sits at index 2 of STYLEABLE_99.
     */
    public static final int[] STYLEABLE_59 = {
        16843173,
        16844052
    };

    public static final int[] STYLEABLE_60 = {
        2130903095,
        2130903181,
        2130903359,
        2130903380,
        2130903895,
        2130903966,
        2130903967,
        2130903968,
        2130904260
    };

    /**
     * Eight ids and no constants. Index 6 holds 2130903902, the only id here that STYLEABLE_24
     * does not contain.
     */
    public static final int[] STYLEABLE_61 = {
        2130903758,
        2130903759,
        2130903760,
        2130903897,
        2130903899,
        2130903900,
        2130903902,
        2130903904
    };

    /**
     * Eighteen ids; the first ten are the run 16843551 to 16843560. STYLEABLE_63 and STYLEABLE_65
     * shorten that run by leaving out 16843552 and 16843553.
     */
    public static final int[] STYLEABLE_62 = {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130903384,
        2130903570,
        2130903866,
        2130903868,
        2130904241,
        2130904243
    };

    /**
     * Twenty ids. Its first sixteen match those of STYLEABLE_65 position by position. Only the
     * last four differ: 2130904262 to 2130904265 here, against 2130904261 to 2130904264 there.
     */
    public static final int[] STYLEABLE_63 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130903384,
        2130903570,
        2130903866,
        2130903868,
        2130904241,
        2130904243,
        2130904262,
        2130904263,
        2130904264,
        2130904265
    };

    public static final int[] STYLEABLE_64 = {
        2130903384,
        2130903429,
        2130903570,
        2130903655,
        2130903868,
        2130903913,
        2130903915,
        2130903916,
        2130903917,
        2130903918,
        2130904021,
        2130904241
    };

    public static final int[] STYLEABLE_65 = {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130903384,
        2130903570,
        2130903866,
        2130903868,
        2130904241,
        2130904243,
        2130904261,
        2130904262,
        2130904263,
        2130904264
    };

    /**
     * Ten ids and no constants. Indices 7 to 9 are the consecutive ids 2130904245 to 2130904247.
     */
    public static final int[] STYLEABLE_66 = {
        2130903570,
        2130903868,
        2130903869,
        2130903870,
        2130903886,
        2130903888,
        2130903889,
        2130904245,
        2130904246,
        2130904247
    };

    /**
     * Sixty-seven ids and no constants. STYLEABLE_39, STYLEABLE_40 and STYLEABLE_42 all contain
     * 2130903705, but this array goes straight from 2130903704 to 2130903706.
     */
    public static final int[] STYLEABLE_67 = {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130903147,
        2130903148,
        2130903149,
        2130903209,
        2130903341,
        2130903674,
        2130903675,
        2130903676,
        2130903677,
        2130903678,
        2130903679,
        2130903680,
        2130903681,
        2130903682,
        2130903683,
        2130903684,
        2130903685,
        2130903686,
        2130903687,
        2130903688,
        2130903689,
        2130903690,
        2130903691,
        2130903692,
        2130903693,
        2130903694,
        2130903695,
        2130903696,
        2130903697,
        2130903698,
        2130903699,
        2130903700,
        2130903701,
        2130903702,
        2130903703,
        2130903704,
        2130903706,
        2130903707,
        2130903708,
        2130903709,
        2130903710,
        2130903711,
        2130903712,
        2130903713,
        2130903714,
        2130903715,
        2130903717,
        2130903718,
        2130903719,
        2130903720,
        2130903721,
        2130903722,
        2130903723,
        2130903724,
        2130903812,
        2130903817,
        2130903823,
        2130903827
    };

    public static final int[] STYLEABLE_68 = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130903418,
        2130903423,
        2130903818,
        2130904004
    };

    /**
     * Four small ids. 16842996 and 16842997 sit at indices 1 and 2, which is also where
     * STYLEABLE_67 holds them.
     */
    public static final int[] STYLEABLE_69 = {
        16842931,
        16842996,
        16842997,
        16843137
    };

    public static final int[] STYLEABLE_70 = {
        2130903609,
        2130903613
    };

    public static final int[] STYLEABLE_71 = {
        16843436,
        16843437
    };

    /**
     * Five ids, every index named by a constant. The first four, 2130903120 to 2130903123, are
     * consecutive, and index 4 jumps to 2130903127.
     */
    public static final int[] STYLEABLE_72 = {
        2130903120,
        2130903121,
        2130903122,
        2130903123,
        2130903127
    };

    /**
     * Six consecutive ids and no constants, so index i holds 2130903761 + i.
     */
    public static final int[] STYLEABLE_73 = {
        2130903761,
        2130903762,
        2130903763,
        2130903764,
        2130903765,
        2130903766
    };

    /**
     * Seven ids, with each index from 0 to 6 named by a constant. STYLEABLE_74_INDEX_0 picks
     * 16843296, which is also at index 5 of STYLEABLE_115.
     */
    public static final int[] STYLEABLE_74 = {
        16843296,
        16843916,
        2130903442,
        2130904013,
        2130904014,
        2130904015,
        2130904016
    };

    /**
     * Twenty-two ids. Constants cover indices 0 to 16 and 19 to 21; indices 17 and 18, which hold
     * 2130903987 and 2130903995, have none. Index 8 holds 2130903368, the value that STYLEABLE_116
     * skips in its run.
     */
    public static final int[] STYLEABLE_75 = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130903127,
        2130903128,
        2130903368,
        2130903452,
        2130903596,
        2130903598,
        2130903599,
        2130903600,
        2130903603,
        2130903604,
        2130903965,
        2130903987,
        2130903995,
        2130904061,
        2130904062,
        2130904215
    };

    /**
     * Four ids, with each index from 0 to 3 named by a constant.
     */
    public static final int[] STYLEABLE_76 = {
        16842766,
        2130903215,
        2130903985,
        2130904020
    };

    /**
     * Eleven ids. Constants exist for indices 1 to 5 and 7 to 10, but none for index 0 (16843277)
     * or index 6 (2130903882). Indices 8 to 10 are the consecutive ids 2130904277 to 2130904279.
     */
    public static final int[] STYLEABLE_77 = {
        16843277,
        2130903127,
        2130903394,
        2130903395,
        2130903396,
        2130903397,
        2130903882,
        2130903954,
        2130904277,
        2130904278,
        2130904279
    };

    /**
     * Ten ids with a constant for every index. The first four, 16843191 to 16843194, also sit at
     * indices 1 to 4 of STYLEABLE_75, so STYLEABLE_78_INDEX_0 and STYLEABLE_75_INDEX_1 select the
     * same id.
     */
    public static final int[] STYLEABLE_78 = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130903626,
        2130903638,
        2130903639,
        2130903646,
        2130903647,
        2130903652
    };

    /**
     * Thirteen ids with constants for indices 0 to 7, 11 and 12. Indices 8 to 10 (2130903987,
     * 2130903995 and 2130904051) have none.
     */
    public static final int[] STYLEABLE_79 = {
        16843237,
        2130903202,
        2130903217,
        2130903219,
        2130903220,
        2130903221,
        2130903222,
        2130903965,
        2130903987,
        2130903995,
        2130904051,
        2130904061,
        2130904062
    };

    /**
     * Eleven ids with constants for every index except 5, which holds 2130903197. That id is also
     * the first entry of STYLEABLE_83.
     */
    public static final int[] STYLEABLE_80 = {
        16843015,
        2130903187,
        2130903189,
        2130903191,
        2130903192,
        2130903197,
        2130903208,
        2130903224,
        2130903473,
        2130903480,
        2130904252
    };

    public static final int[] STYLEABLE_81 = {
        2130904052,
        2130904053
    };

    public static final int[] STYLEABLE_82 = {
        2130903419,
        2130903421,
        2130903422,
        2130903424,
        2130903664
    };

    /**
     * Two ids, both also in STYLEABLE_80 at indices 5 and 10. Here they sit at 0 and 1, named by
     * STYLEABLE_83_INDEX_0 and STYLEABLE_83_INDEX_1.
     */
    public static final int[] STYLEABLE_83 = {
        2130903197,
        2130904252
    };

    /**
     * Two ids, covered by STYLEABLE_84_INDEX_0 and STYLEABLE_84_INDEX_1. The same pair appears, in
     * the same order, near the end of STYLEABLE_24, STYLEABLE_30, STYLEABLE_75, STYLEABLE_79 and
     * STYLEABLE_117.
     */
    public static final int[] STYLEABLE_84 = {
        2130903987,
        2130903995
    };

    /**
     * Seven ids in two consecutive runs, 2130904178 to 2130904181 and 2130904233 to 2130904235,
     * with no constants.
     */
    public static final int[] STYLEABLE_85 = {
        2130904178,
        2130904179,
        2130904180,
        2130904181,
        2130904233,
        2130904234,
        2130904235
    };

    /**
     * Three ids, the last two shared with STYLEABLE_87. Both arrays name every index with a
     * constant, so STYLEABLE_86_INDEX_1 and STYLEABLE_87_INDEX_1 select the same id 16844159,
     * while index 0 differs between them.
     */
    public static final int[] STYLEABLE_86 = {
        16843958,
        16844159,
        2130903735
    };

    public static final int[] STYLEABLE_87 = {
        16842804,
        16844159,
        2130903735
    };

    public static final int[] STYLEABLE_88 = {
        2130903127,
        2130903253,
        2130903656
    };

    /**
     * Five ids, with each index from 0 to 4 named by a constant. STYLEABLE_89_INDEX_2 selects
     * 2130903875, an id that STYLEABLE_22 and STYLEABLE_114 also hold.
     */
    public static final int[] STYLEABLE_89 = {
        2130903754,
        2130903756,
        2130903875,
        2130904070,
        2130904201
    };

    /**
     * Six small ids. All but 16843232 at index 5 also appear in STYLEABLE_91.
     */
    public static final int[] STYLEABLE_90 = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };

    public static final int[] STYLEABLE_91 = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130903053,
        2130903073,
        2130903075,
        2130903094,
        2130903344,
        2130903603,
        2130903604,
        2130903884,
        2130904002,
        2130904223
    };

    /**
     * Nine ids; indices 1 to 6 are the consecutive ids 16843052 to 16843057.
     */
    public static final int[] STYLEABLE_92 = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130903945,
        2130904063
    };

    /**
     * Six consecutive ids, 2130903828 to 2130903833, with no constants.
     */
    public static final int[] STYLEABLE_93 = {
        2130903828,
        2130903829,
        2130903830,
        2130903831,
        2130903832,
        2130903833
    };

    public static final int[] STYLEABLE_94 = {
        2130903099,
        2130903429,
        2130903865,
        2130903867,
        2130903913,
        2130904241
    };

    public static final int[] STYLEABLE_95 = {
        2130903887,
        2130903890
    };

    public static final int[] STYLEABLE_96 = {
        2130903103,
        2130903381,
        2130903666,
        2130903834,
        2130903866,
        2130904006
    };

    public static final int[] STYLEABLE_97 = {
        2130903398,
        2130903667
    };

    public static final int[] STYLEABLE_98 = {
        2130904120,
        2130904121,
        2130904122
    };

    public static final int[] STYLEABLE_99 = {
        16843093,
        16843097,
        16843173,
        2130903757,
        2130903987
    };

    /**
     * Sixteen ids and no constants. 2130903452 sits at index 2 here, while STYLEABLE_102 holds it
     * at index 8.
     */
    public static final int[] STYLEABLE_100 = {
        2130903076,
        2130903127,
        2130903452,
        2130903624,
        2130903625,
        2130903630,
        2130903631,
        2130903635,
        2130903636,
        2130903637,
        2130903649,
        2130903650,
        2130903651,
        2130903652,
        2130903661,
        2130903819
    };

    public static final int[] STYLEABLE_101 = {
        2130903576,
        2130903633,
        2130903821,
        2130903897,
        2130903902,
        2130903904,
        2130903987,
        2130903995
    };

    /**
     * Thirty-six ids and no constants, with four small ones first.
     */
    public static final int[] STYLEABLE_102 = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130903165,
        2130903421,
        2130903422,
        2130903440,
        2130903452,
        2130903576,
        2130903625,
        2130903627,
        2130903629,
        2130903630,
        2130903631,
        2130903632,
        2130903637,
        2130903638,
        2130903639,
        2130903640,
        2130903641,
        2130903642,
        2130903643,
        2130903644,
        2130903648,
        2130903650,
        2130903652,
        2130903653,
        2130903819,
        2130903987,
        2130903995,
        2130904064,
        2130904065,
        2130904066,
        2130904067,
        2130904224
    };

    public static final int[] STYLEABLE_103 = {
        2130903250,
        2130904119
    };

    /**
     * Twelve ids and no constants. The last three, 2130904225 to 2130904227, are consecutive.
     */
    public static final int[] STYLEABLE_104 = {
        2130903426,
        2130903427,
        2130903428,
        2130903734,
        2130903808,
        2130903816,
        2130903871,
        2130903880,
        2130903891,
        2130904225,
        2130904226,
        2130904227
    };

    public static final int[] STYLEABLE_105 = {
        16843126,
        16843465,
        2130903894
    };

    public static final int[] STYLEABLE_106 = {
        2130904048
    };

    public static final int[] STYLEABLE_107 = {
        16842972,
        16843551,
        2130903705,
        2130903866,
        2130904258
    };

    public static final int[] STYLEABLE_108 = {
        2130903789
    };

    public static final int[] STYLEABLE_109 = {
        2130903825,
        2130904254
    };

    public static final int[] STYLEABLE_110 = {
        2130903896,
        2130903903
    };

    /**
     * Twelve ids, and only index 0 has a constant: STYLEABLE_111_INDEX_0 picks 16842948. Indices 3
     * to 7 hold the consecutive ids 2130903511 to 2130903515.
     */
    public static final int[] STYLEABLE_111 = {
        16842948,
        16842987,
        16842993,
        2130903511,
        2130903512,
        2130903513,
        2130903514,
        2130903515,
        2130903668,
        2130903964,
        2130904026,
        2130904039
    };

    public static final int[] STYLEABLE_112 = {
        2130903618
    };

    public static final int[] STYLEABLE_113 = {
        2130903157
    };

    public static final int[] STYLEABLE_114 = {
        16842804,
        16843087,
        16843088,
        2130903127,
        2130903399,
        2130903401,
        2130903452,
        2130903567,
        2130903584,
        2130903875,
        2130904061,
        2130904062,
        2130904199
    };

    /**
     * Twenty-nine ids and no constants; seven small ones come first.
     */
    public static final int[] STYLEABLE_115 = {
        16842804,
        16842970,
        16843039,
        16843087,
        16843088,
        16843296,
        16843364,
        2130903097,
        2130903098,
        2130903110,
        2130903117,
        2130903127,
        2130903255,
        2130903336,
        2130903400,
        2130903573,
        2130903576,
        2130903584,
        2130903605,
        2130903665,
        2130903950,
        2130903951,
        2130903973,
        2130903974,
        2130903975,
        2130904068,
        2130904077,
        2130904251,
        2130904259
    };

    /**
     * Ten ids, named by STYLEABLE_116_INDEX_0 to STYLEABLE_116_INDEX_9. The run skips 2130903368,
     * so indices 0 to 4 hold 2130903363 + i and indices 5 to 9 hold 2130903364 + i; index 5, for
     * example, is 2130903369.
     */
    public static final int[] STYLEABLE_116 = {
        2130903363,
        2130903364,
        2130903365,
        2130903366,
        2130903367,
        2130903369,
        2130903370,
        2130903371,
        2130903372,
        2130903373
    };

    /**
     * Eleven ids with constants for indices 0 to 6, 9 and 10. Indices 7 and 8, which hold
     * 2130903987 and 2130903995, have none. STYLEABLE_117_INDEX_9 selects 2130904061.
     */
    public static final int[] STYLEABLE_117 = {
        2130903351,
        2130903352,
        2130903353,
        2130903354,
        2130903355,
        2130903356,
        2130903357,
        2130903987,
        2130903995,
        2130904061,
        2130904062
    };

    /**
     * Eight ids with constants only for indices 2 to 6: index 2 is 16843840 and index 6 is
     * 2130903987. Indices 0, 1 and 7 have none.
     */
    public static final int[] STYLEABLE_118 = {
        16843039,
        16843040,
        16843840,
        2130903127,
        2130903152,
        2130903362,
        2130903987,
        2130903995
    };

    /**
     * Twenty-five ids and no constants; five small ones come first.
     */
    public static final int[] STYLEABLE_119 = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130903574,
        2130903575,
        2130903659,
        2130903660,
        2130903826,
        2130904176,
        2130904177,
        2130904182,
        2130904183,
        2130904184,
        2130904188,
        2130904189,
        2130904190,
        2130904194,
        2130904195,
        2130904196,
        2130904229,
        2130904230,
        2130904231,
        2130904236
    };

    public static final int[] STYLEABLE_120 = {
        2130904023,
        2130904024,
        2130904025
    };

    /**
     * Ten ids, all named by constants 0 to 9. STYLEABLE_121_INDEX_8 and STYLEABLE_121_INDEX_9
     * select 2130903987 and 2130903995, the pair that STYLEABLE_75, STYLEABLE_79, STYLEABLE_117
     * and STYLEABLE_133 leave without constants.
     */
    public static final int[] STYLEABLE_121 = {
        16843039,
        2130903074,
        2130903101,
        2130903124,
        2130903127,
        2130903128,
        2130903452,
        2130903809,
        2130903987,
        2130903995
    };

    public static final int[] STYLEABLE_122 = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130903929
    };

    /**
     * Two ids; 2130903342 at index 1 is also the first entry of STYLEABLE_139.
     */
    public static final int[] STYLEABLE_123 = {
        16842960,
        2130903342
    };

    public static final int[] STYLEABLE_124 = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };

    public static final int[] STYLEABLE_125 = {
        16843161
    };

    public static final int[] STYLEABLE_126 = {
        2130903402
    };

    /**
     * Fourteen ids and no constants; three small ones come first.
     */
    public static final int[] STYLEABLE_127 = {
        16843044,
        16843045,
        16843074,
        2130904008,
        2130904037,
        2130904081,
        2130904082,
        2130904086,
        2130904185,
        2130904186,
        2130904187,
        2130904228,
        2130904238,
        2130904239
    };

    /**
     * One id, 2130904252, which is also the last entry of STYLEABLE_80 and of STYLEABLE_83.
     */
    public static final int[] STYLEABLE_128 = {
        2130904252
    };

    public static final int[] STYLEABLE_129 = {
        16842754,
        16842994,
        16843087
    };

    /**
     * Twenty-seven ids from 2130904089 upward, with no constants. The run skips 2130904111 and
     * 2130904114, so index i holds 2130904089 + i only for i up to 21; index 22 is 2130904112.
     */
    public static final int[] STYLEABLE_130 = {
        2130904089,
        2130904090,
        2130904091,
        2130904092,
        2130904093,
        2130904094,
        2130904095,
        2130904096,
        2130904097,
        2130904098,
        2130904099,
        2130904100,
        2130904101,
        2130904102,
        2130904103,
        2130904104,
        2130904105,
        2130904106,
        2130904107,
        2130904108,
        2130904109,
        2130904110,
        2130904112,
        2130904113,
        2130904115,
        2130904116,
        2130904117
    };

    /**
     * Sixteen ids with constants for indices 0 to 10, 12 and 14. Indices 11, 13 and 15 (16844165,
     * 2130903564 and 2130904172) have none.
     */
    public static final int[] STYLEABLE_131 = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130903555,
        2130903564,
        2130904123,
        2130904172
    };

    public static final int[] STYLEABLE_132 = {
        2130904167
    };

    /**
     * Seventy-four ids, the largest array here that has constants. They cover indices 0 to 61 and
     * 64 to 73; indices 62 and 63, which hold 2130903987 and 2130903995, are unnamed.
     * STYLEABLE_133_INDEX_0 selects 16842766.
     */
    public static final int[] STYLEABLE_133 = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130903170,
        2130903171,
        2130903172,
        2130903173,
        2130903174,
        2130903175,
        2130903176,
        2130903177,
        2130903178,
        2130903179,
        2130903180,
        2130903374,
        2130903375,
        2130903376,
        2130903377,
        2130903378,
        2130903379,
        2130903382,
        2130903383,
        2130903460,
        2130903461,
        2130903462,
        2130903463,
        2130903464,
        2130903465,
        2130903466,
        2130903467,
        2130903474,
        2130903475,
        2130903476,
        2130903477,
        2130903478,
        2130903479,
        2130903481,
        2130903482,
        2130903485,
        2130903578,
        2130903579,
        2130903580,
        2130903581,
        2130903587,
        2130903588,
        2130903589,
        2130903590,
        2130903908,
        2130903909,
        2130903910,
        2130903911,
        2130903912,
        2130903923,
        2130903924,
        2130903925,
        2130903942,
        2130903943,
        2130903944,
        2130903987,
        2130903995,
        2130904041,
        2130904042,
        2130904043,
        2130904044,
        2130904045,
        2130904046,
        2130904047,
        2130904074,
        2130904075,
        2130904076
    };

    /**
     * Three ids, all named by constants, with 16842804 first.
     */
    public static final int[] STYLEABLE_134 = {
        16842804,
        2130903468,
        2130903469
    };

    /**
     * Thirty ids and no constants. Indices 5 to 10 are the consecutive ids 2130903345 to
     * 2130903350, the same six that STYLEABLE_1 holds at indices 3 to 8.
     */
    public static final int[] STYLEABLE_135 = {
        16842927,
        16843072,
        2130903188,
        2130903263,
        2130903264,
        2130903345,
        2130903346,
        2130903347,
        2130903348,
        2130903349,
        2130903350,
        2130903753,
        2130903755,
        2130903810,
        2130903819,
        2130903873,
        2130903874,
        2130903929,
        2130904069,
        2130904071,
        2130904072,
        2130904200,
        2130904204,
        2130904205,
        2130904206,
        2130904207,
        2130904208,
        2130904209,
        2130904211,
        2130904212
    };

    public static final int[] STYLEABLE_136 = {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130903127
    };

    /**
     * Eleven small ids and no constants: the run 16843552 to 16843560, followed by 16843770 and
     * 16843840.
     */
    public static final int[] STYLEABLE_137 = {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840
    };

    /**
     * Eleven ids and no constants; one small id comes first.
     */
    public static final int[] STYLEABLE_138 = {
        16842960,
        2130903116,
        2130903339,
        2130903340,
        2130903446,
        2130903667,
        2130903863,
        2130903913,
        2130904040,
        2130904240,
        2130904242
    };

    /**
     * Five ids: after 2130903342 come the consecutive ids 2130903959 to 2130903962.
     */
    public static final int[] STYLEABLE_139 = {
        2130903342,
        2130903959,
        2130903960,
        2130903961,
        2130903962
    };

    public static final int[] STYLEABLE_140 = {
        16842752,
        16842970,
        2130903898,
        2130903901,
        2130904174
    };

    /**
     * Three ids. 2130903127 and 2130903128 at indices 1 and 2 also sit side by side in
     * STYLEABLE_50, STYLEABLE_75 and STYLEABLE_121.
     */
    public static final int[] STYLEABLE_141 = {
        16842964,
        2130903127,
        2130903128
    };

    public static final int[] STYLEABLE_142 = {
        16842948
    };

    public static final int[] STYLEABLE_143 = {
        16842960,
        16842994,
        16842995
    };

    /**
     * Each constant below is a compile-time constant, so classes compiled against this one keep
     * the number itself. Changing a value or reordering an array means recompiling every class
     * that uses it. Declaration order mixes arrays freely and has no effect. This one selects
     * 16842923 from STYLEABLE_30.
     */
    public static final int STYLEABLE_30_INDEX_3 = 3;
    /**
     * Selects 2130903127 from STYLEABLE_72. STYLEABLE_24_INDEX_3, STYLEABLE_75_INDEX_6,
     * STYLEABLE_77_INDEX_1, STYLEABLE_118_INDEX_3 and STYLEABLE_121_INDEX_4 select the same id
     * from their own arrays.
     */
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_5 = 5;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_10 = 10;
    /**
     * Selects 2130904041, the entry right after 2130903987 and 2130903995 at indices 62 and 63,
     * neither of which has a constant.
     */
    public static final int STYLEABLE_133_INDEX_64 = 64;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    public static final int STYLEABLE_78_INDEX_6 = 6;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_11 = 11;
    public static final int STYLEABLE_133_INDEX_65 = 65;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_78_INDEX_7 = 7;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_12 = 12;
    public static final int STYLEABLE_133_INDEX_66 = 66;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    /**
     * First constant for STYLEABLE_74. Together with the ones up to STYLEABLE_74_INDEX_6, it
     * covers all seven entries.
     */
    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_13 = 13;
    public static final int STYLEABLE_133_INDEX_67 = 67;
    public static final int STYLEABLE_30_INDEX_7 = 7;
    public static final int STYLEABLE_74_INDEX_1 = 1;
    public static final int STYLEABLE_78_INDEX_9 = 9;
    public static final int STYLEABLE_133_INDEX_14 = 14;
    public static final int STYLEABLE_133_INDEX_68 = 68;
    public static final int STYLEABLE_30_INDEX_8 = 8;
    public static final int STYLEABLE_74_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_15 = 15;
    public static final int STYLEABLE_133_INDEX_69 = 69;
    public static final int STYLEABLE_30_INDEX_9 = 9;
    public static final int STYLEABLE_74_INDEX_3 = 3;
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_16 = 16;
    public static final int STYLEABLE_133_INDEX_70 = 70;
    /**
     * STYLEABLE_21 constants begin at index 1, which selects 2130903582; index 0 of that array has
     * no constant.
     */
    public static final int STYLEABLE_21_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_10 = 10;
    public static final int STYLEABLE_74_INDEX_4 = 4;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_17 = 17;
    public static final int STYLEABLE_133_INDEX_71 = 71;
    public static final int STYLEABLE_21_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_11 = 11;
    public static final int STYLEABLE_74_INDEX_5 = 5;
    public static final int STYLEABLE_79_INDEX_2 = 2;
    public static final int STYLEABLE_121_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_18 = 18;
    public static final int STYLEABLE_133_INDEX_72 = 72;
    public static final int STYLEABLE_21_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_12 = 12;
    public static final int STYLEABLE_74_INDEX_6 = 6;
    public static final int STYLEABLE_79_INDEX_3 = 3;
    public static final int STYLEABLE_121_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_19 = 19;
    public static final int STYLEABLE_133_INDEX_73 = 73;
    public static final int STYLEABLE_21_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_13 = 13;
    public static final int STYLEABLE_79_INDEX_4 = 4;
    public static final int STYLEABLE_121_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_20 = 20;
    public static final int STYLEABLE_21_INDEX_5 = 5;
    public static final int STYLEABLE_30_INDEX_14 = 14;
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_5 = 5;
    public static final int STYLEABLE_121_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_21 = 21;
    public static final int STYLEABLE_134_INDEX_0 = 0;
    public static final int STYLEABLE_21_INDEX_6 = 6;
    public static final int STYLEABLE_30_INDEX_15 = 15;
    /**
     * Selects 2130903265. The next constant for this array is STYLEABLE_48_INDEX_2, which picks
     * 2130903494, because index 1 has none.
     */
    public static final int STYLEABLE_48_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_6 = 6;
    public static final int STYLEABLE_121_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_22 = 22;
    public static final int STYLEABLE_134_INDEX_1 = 1;
    public static final int STYLEABLE_21_INDEX_7 = 7;
    public static final int STYLEABLE_30_INDEX_16 = 16;
    public static final int STYLEABLE_48_INDEX_2 = 2;
    public static final int STYLEABLE_75_INDEX_2 = 2;
    public static final int STYLEABLE_79_INDEX_7 = 7;
    public static final int STYLEABLE_121_INDEX_7 = 7;
    public static final int STYLEABLE_133_INDEX_23 = 23;
    public static final int STYLEABLE_134_INDEX_2 = 2;
    public static final int STYLEABLE_21_INDEX_8 = 8;
    public static final int STYLEABLE_30_INDEX_17 = 17;
    public static final int STYLEABLE_48_INDEX_3 = 3;
    public static final int STYLEABLE_75_INDEX_3 = 3;
    /**
     * Selects 2130904061 from STYLEABLE_79. The same id is at index 19 of STYLEABLE_75 and index 9
     * of STYLEABLE_117, each with its own constant, so one id ends up with three constants of
     * different values.
     */
    public static final int STYLEABLE_79_INDEX_11 = 11;
    public static final int STYLEABLE_121_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_24 = 24;
    public static final int STYLEABLE_30_INDEX_18 = 18;
    public static final int STYLEABLE_48_INDEX_4 = 4;
    public static final int STYLEABLE_75_INDEX_4 = 4;
    public static final int STYLEABLE_79_INDEX_12 = 12;
    public static final int STYLEABLE_121_INDEX_9 = 9;
    public static final int STYLEABLE_133_INDEX_25 = 25;
    public static final int STYLEABLE_30_INDEX_19 = 19;
    public static final int STYLEABLE_48_INDEX_5 = 5;
    public static final int STYLEABLE_75_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_26 = 26;
    public static final int STYLEABLE_30_INDEX_20 = 20;
    public static final int STYLEABLE_48_INDEX_6 = 6;
    public static final int STYLEABLE_75_INDEX_6 = 6;
    public static final int STYLEABLE_80_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_27 = 27;
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_21 = 21;
    public static final int STYLEABLE_75_INDEX_7 = 7;
    public static final int STYLEABLE_80_INDEX_1 = 1;
    public static final int STYLEABLE_108_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_28 = 28;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_22 = 22;
    public static final int STYLEABLE_49_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_8 = 8;
    public static final int STYLEABLE_80_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_29 = 29;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_23 = 23;
    public static final int STYLEABLE_49_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_9 = 9;
    public static final int STYLEABLE_80_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_30 = 30;
    public static final int STYLEABLE_24_INDEX_3 = 3;
    public static final int STYLEABLE_30_INDEX_24 = 24;
    public static final int STYLEABLE_75_INDEX_10 = 10;
    public static final int STYLEABLE_80_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_31 = 31;
    public static final int STYLEABLE_24_INDEX_4 = 4;
    public static final int STYLEABLE_30_INDEX_25 = 25;
    public static final int STYLEABLE_75_INDEX_11 = 11;
    /**
     * Comes after STYLEABLE_80_INDEX_4 because index 5 of STYLEABLE_80 has no constant.
     */
    public static final int STYLEABLE_80_INDEX_6 = 6;
    /**
     * The only constant for STYLEABLE_111; it selects 16842948 from a twelve-entry array.
     */
    public static final int STYLEABLE_111_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_32 = 32;
    public static final int STYLEABLE_24_INDEX_5 = 5;
    public static final int STYLEABLE_30_INDEX_26 = 26;
    public static final int STYLEABLE_51_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_12 = 12;
    public static final int STYLEABLE_80_INDEX_7 = 7;
    public static final int STYLEABLE_133_INDEX_33 = 33;
    public static final int STYLEABLE_24_INDEX_6 = 6;
    public static final int STYLEABLE_30_INDEX_27 = 27;
    public static final int STYLEABLE_75_INDEX_13 = 13;
    public static final int STYLEABLE_80_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_34 = 34;
    public static final int STYLEABLE_24_INDEX_7 = 7;
    public static final int STYLEABLE_30_INDEX_28 = 28;
    public static final int STYLEABLE_75_INDEX_14 = 14;
    public static final int STYLEABLE_80_INDEX_9 = 9;
    public static final int STYLEABLE_113_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_35 = 35;
    public static final int STYLEABLE_24_INDEX_8 = 8;
    public static final int STYLEABLE_30_INDEX_29 = 29;
    public static final int STYLEABLE_75_INDEX_15 = 15;
    public static final int STYLEABLE_80_INDEX_10 = 10;
    public static final int STYLEABLE_131_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_36 = 36;
    public static final int STYLEABLE_24_INDEX_9 = 9;
    public static final int STYLEABLE_30_INDEX_30 = 30;
    public static final int STYLEABLE_75_INDEX_16 = 16;
    public static final int STYLEABLE_131_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_37 = 37;
    public static final int STYLEABLE_24_INDEX_10 = 10;
    public static final int STYLEABLE_30_INDEX_31 = 31;
    public static final int STYLEABLE_55_INDEX_0 = 0;
    /**
     * STYLEABLE_75 goes from index 16 to 19, because indices 17 and 18 have no constant.
     */
    public static final int STYLEABLE_75_INDEX_19 = 19;
    public static final int STYLEABLE_131_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_38 = 38;
    public static final int STYLEABLE_24_INDEX_11 = 11;
    public static final int STYLEABLE_30_INDEX_32 = 32;
    public static final int STYLEABLE_55_INDEX_1 = 1;
    public static final int STYLEABLE_75_INDEX_20 = 20;
    public static final int STYLEABLE_116_INDEX_0 = 0;
    public static final int STYLEABLE_131_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_39 = 39;
    public static final int STYLEABLE_24_INDEX_12 = 12;
    public static final int STYLEABLE_30_INDEX_33 = 33;
    public static final int STYLEABLE_55_INDEX_2 = 2;
    public static final int STYLEABLE_75_INDEX_21 = 21;
    public static final int STYLEABLE_83_INDEX_0 = 0;
    public static final int STYLEABLE_116_INDEX_1 = 1;
    public static final int STYLEABLE_131_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_40 = 40;
    public static final int STYLEABLE_24_INDEX_13 = 13;
    public static final int STYLEABLE_30_INDEX_34 = 34;
    public static final int STYLEABLE_83_INDEX_1 = 1;
    public static final int STYLEABLE_116_INDEX_2 = 2;
    public static final int STYLEABLE_131_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_41 = 41;
    public static final int STYLEABLE_24_INDEX_14 = 14;
    public static final int STYLEABLE_30_INDEX_35 = 35;
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_116_INDEX_3 = 3;
    public static final int STYLEABLE_131_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_42 = 42;
    public static final int STYLEABLE_24_INDEX_15 = 15;
    public static final int STYLEABLE_30_INDEX_36 = 36;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_84_INDEX_0 = 0;
    public static final int STYLEABLE_116_INDEX_4 = 4;
    public static final int STYLEABLE_131_INDEX_7 = 7;
    public static final int STYLEABLE_133_INDEX_43 = 43;
    public static final int STYLEABLE_24_INDEX_16 = 16;
    public static final int STYLEABLE_30_INDEX_37 = 37;
    public static final int STYLEABLE_76_INDEX_2 = 2;
    public static final int STYLEABLE_84_INDEX_1 = 1;
    public static final int STYLEABLE_116_INDEX_5 = 5;
    public static final int STYLEABLE_131_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_44 = 44;
    public static final int STYLEABLE_24_INDEX_17 = 17;
    /**
     * Index 38 of STYLEABLE_30 has no constant, so INDEX_37 is followed by this one, which selects
     * 2130904005.
     */
    public static final int STYLEABLE_30_INDEX_39 = 39;
    public static final int STYLEABLE_76_INDEX_3 = 3;
    public static final int STYLEABLE_116_INDEX_6 = 6;
    public static final int STYLEABLE_131_INDEX_9 = 9;
    public static final int STYLEABLE_133_INDEX_45 = 45;
    public static final int STYLEABLE_24_INDEX_18 = 18;
    public static final int STYLEABLE_30_INDEX_40 = 40;
    public static final int STYLEABLE_116_INDEX_7 = 7;
    public static final int STYLEABLE_131_INDEX_10 = 10;
    public static final int STYLEABLE_133_INDEX_46 = 46;
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_24_INDEX_19 = 19;
    public static final int STYLEABLE_30_INDEX_41 = 41;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_86_INDEX_0 = 0;
    public static final int STYLEABLE_116_INDEX_8 = 8;
    /**
     * STYLEABLE_131 has no constant for index 11. This one selects 2130903555, and
     * STYLEABLE_131_INDEX_14 selects 2130904123.
     */
    public static final int STYLEABLE_131_INDEX_12 = 12;
    public static final int STYLEABLE_133_INDEX_47 = 47;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_20 = 20;
    public static final int STYLEABLE_77_INDEX_2 = 2;
    public static final int STYLEABLE_86_INDEX_1 = 1;
    public static final int STYLEABLE_116_INDEX_9 = 9;
    public static final int STYLEABLE_131_INDEX_14 = 14;
    public static final int STYLEABLE_133_INDEX_48 = 48;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_21 = 21;
    public static final int STYLEABLE_77_INDEX_3 = 3;
    public static final int STYLEABLE_86_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_49 = 49;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    /**
     * Selects 2130904000, the last entry of STYLEABLE_24; index 22 has no constant.
     */
    public static final int STYLEABLE_24_INDEX_23 = 23;
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_4 = 4;
    public static final int STYLEABLE_117_INDEX_0 = 0;
    public static final int STYLEABLE_132_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_50 = 50;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_5 = 5;
    public static final int STYLEABLE_87_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_51 = 51;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_32_INDEX_2 = 2;
    public static final int STYLEABLE_77_INDEX_7 = 7;
    public static final int STYLEABLE_87_INDEX_1 = 1;
    public static final int STYLEABLE_117_INDEX_2 = 2;
    /**
     * The STYLEABLE_133 constants for 0 to 9 are declared here, after those for higher indices,
     * which changes nothing about their values.
     */
    public static final int STYLEABLE_133_INDEX_0 = 0;
    public static final int STYLEABLE_133_INDEX_52 = 52;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_77_INDEX_8 = 8;
    public static final int STYLEABLE_87_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_1 = 1;
    public static final int STYLEABLE_133_INDEX_53 = 53;
    public static final int STYLEABLE_11_INDEX_7 = 7;
    /**
     * The only constant for STYLEABLE_27; it selects 2130903200.
     */
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_9 = 9;
    public static final int STYLEABLE_117_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_54 = 54;
    public static final int STYLEABLE_11_INDEX_8 = 8;
    public static final int STYLEABLE_33_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_10 = 10;
    public static final int STYLEABLE_117_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_55 = 55;
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_89_INDEX_0 = 0;
    public static final int STYLEABLE_117_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_4 = 4;
    public static final int STYLEABLE_133_INDEX_56 = 56;
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_0 = 0;
    public static final int STYLEABLE_89_INDEX_1 = 1;
    /**
     * For STYLEABLE_117 the numbering goes from 6 to 9, since indices 7 and 8 have no constant.
     */
    public static final int STYLEABLE_117_INDEX_9 = 9;
    public static final int STYLEABLE_133_INDEX_5 = 5;
    public static final int STYLEABLE_133_INDEX_57 = 57;
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_78_INDEX_1 = 1;
    public static final int STYLEABLE_89_INDEX_2 = 2;
    public static final int STYLEABLE_117_INDEX_10 = 10;
    public static final int STYLEABLE_133_INDEX_6 = 6;
    public static final int STYLEABLE_133_INDEX_58 = 58;
    public static final int STYLEABLE_13_INDEX_1 = 1;
    /**
     * Declared after STYLEABLE_30_INDEX_41. Together with INDEX_1 and INDEX_2 just below, it
     * covers the start of that array, and it selects 16842804.
     */
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_78_INDEX_2 = 2;
    public static final int STYLEABLE_89_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_7 = 7;
    public static final int STYLEABLE_133_INDEX_59 = 59;
    public static final int STYLEABLE_13_INDEX_2 = 2;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_78_INDEX_3 = 3;
    public static final int STYLEABLE_89_INDEX_4 = 4;
    /**
     * STYLEABLE_118 constants start at index 2, which selects 16843840; indices 0, 1 and 7 of that
     * array have none.
     */
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_133_INDEX_8 = 8;
    public static final int STYLEABLE_133_INDEX_60 = 60;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    public static final int STYLEABLE_78_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_133_INDEX_9 = 9;
    /**
     * The last constant declared; it selects 2130903944 from STYLEABLE_133.
     */
    public static final int STYLEABLE_133_INDEX_61 = 61;
}
