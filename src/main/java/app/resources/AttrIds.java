/*
 * Pairs int positions with int arrays of identifiers: each position picks one element of an array
 * by zero-based index, so a position means something only together with the array it is used on.
 * Positions come in runs, named by letter and digit suffix, that often restart at 0. As a result
 * one number recurs under many names, and a value like 5 selects different elements in different
 * runs. Every array lists its values in strictly ascending order with no repeats inside one array,
 * while several values recur across arrays at different positions.
 */
package app.resources;

/**
 * The class declares only static fields. Each int field is a constant expression, so javac copies
 * its value into every class that reads it, and a changed value reaches those classes only when
 * they are recompiled. The array fields are not constants and are read at run time.
 */
public final class AttrIds {


    /** Attribute indices into the styleable arrays */

    public final static int attrA = 14;

    /**
     * A position counts from zero: 22 selects the 23rd element, so the array used with it needs at
     * least 23 entries. The lower-case run ending in 0 climbs by one from here, from attrLowA0 at
     * 22 to attrLowP0 at 37. It then skips 38 and goes on with attrLowQ0 to attrLowS0 at 39 to 41.
     */
    public final static int attrLowA0 = 22;

    /**
     * All other upper-case positions ending in 0 are 0, 1 or 2, which fit any array here of at
     * least three entries; 6 here needs an array of at least seven.
     */
    public final static int attrA0 = 6;

    /**
     * The lower-case run ending in 1 climbs by one from 3 here to attrLowN1 at 16, then continues
     * with attrLowO1 and attrLowP1 at 19 and 20, so an array taking the whole run needs at least
     * 21 entries.
     */
    public final static int attrLowA1 = 3;

    public final static int attrA1 = 7;

    public final static int attrLowA2 = 2;

    public final static int attrA2 = 9;

    /**
     * The lower-case run ending in 3 climbs by one from 5 here to attrLowU3 at 25, which needs at
     * least 26 entries; attrLowW3 to attrLowZ3 then restart at 0 to 3.
     */
    public final static int attrLowA3 = 5;

    /**
     * The upper-case run ending in 3 climbs from 4 here to attrG3 at 10, then jumps to 12 and 14
     * for attrH3 and attrI3. A second run starts at attrM3 with 0 and reaches attrZ3 at 13.
     */
    public final static int attrA3 = 4;

    /**
     * The lower-case run ending in 4 has one name per letter, from attrLowA4 at 14 through
     * attrLowZ4 at 39: 26 consecutive positions with no gaps.
     */
    public final static int attrLowA4 = 14;

    /**
     * The upper-case run ending in 4 climbs by one from 40 here to attrO4 at 54, skips 55 and 56,
     * and resumes with attrP4 at 57. Only styleableL3, with 64 entries, has room for positions of
     * 42 and up; styleableD stops at 41.
     */
    public final static int attrA4 = 40;

    public final static int attrLowA5 = 2;

    /**
     * attrA, attrB and attrC, at 14 to 16, equal attrS, attrT and attrU, so on the same array two
     * names select the same element.
     */
    public final static int attrB = 15;

    public final static int attrLowB = 0;

    public final static int attrLowB0 = 23;

    public final static int attrB1 = 8;

    public final static int attrLowB1 = 4;

    public final static int attrLowB3 = 6;

    public final static int attrB3 = 5;

    public final static int attrLowB4 = 15;

    public final static int attrB4 = 41;

    public final static int attrC = 16;

    public final static int attrLowC = 1;

    public final static int attrC0 = 0;

    public final static int attrLowC0 = 24;

    public final static int attrC1 = 9;

    public final static int attrLowC1 = 5;

    /**
     * attrC2 to attrI2 count 0 to 6 and attrM2 to attrT2 count 0 to 7, so small positions such as
     * 3 occur in both runs; attrA2, attrJ2 and attrK2 at 9, 9 and 10 stand apart.
     */
    public final static int attrC2 = 0;

    public final static int attrLowC2 = 0;

    public final static int attrC3 = 6;

    public final static int attrLowC3 = 7;

    public final static int attrC4 = 42;

    public final static int attrLowC4 = 16;

    public final static int attrD0 = 1;

    public final static int attrLowD0 = 25;

    public final static int attrD2 = 1;

    public final static int attrLowD1 = 6;

    public final static int attrD3 = 7;

    public final static int attrLowD2 = 1;

    public final static int attrD4 = 43;

    public final static int attrLowD3 = 8;

    public final static int attrLowD4 = 17;

    /**
     * The plain upper-case run starts here at 0 and gains one per letter up to attrZ at 21, so it
     * needs at least 22 entries; styleableD, styleableU2 and styleableL3 are the arrays here that
     * long.
     */
    public final static int attrE = 0;

    /**
     * Plain lower-case positions restart at 0 more than once: attrLowB and attrLowC sit at 0 and
     * 1, and a new run from here takes attrLowE to attrLowK through 0 to 6.
     */
    public final static int attrLowE = 0;

    public final static int attrLowE0 = 26;

    /**
     * The upper-case run ending in 1 counts 0 to 9 from attrE1 to attrN1, needing ten entries.
     * attrA1 to attrC1, at 7 to 9, repeat the values of attrL1 to attrN1, and later names restart
     * at 0.
     */
    public final static int attrE1 = 0;

    public final static int attrLowE1 = 7;

    public final static int attrE2 = 2;

    public final static int attrLowE2 = 2;

    public final static int attrE3 = 8;

    public final static int attrLowE3 = 9;

    public final static int attrE4 = 44;

    public final static int attrLowE4 = 18;

    public final static int attrF = 1;

    public final static int attrLowF = 1;

    public final static int attrF0 = 0;

    public final static int attrLowF0 = 27;

    public final static int attrF1 = 1;

    public final static int attrLowF1 = 8;

    public final static int attrF2 = 3;

    public final static int attrLowF3 = 10;

    public final static int attrF3 = 9;

    public final static int attrLowF4 = 19;

    public final static int attrF4 = 45;

    public final static int attrG = 2;

    public final static int attrLowG = 2;

    public final static int attrG0 = 1;

    public final static int attrLowG0 = 28;

    public final static int attrG1 = 2;

    public final static int attrLowG1 = 9;

    public final static int attrG2 = 4;

    public final static int attrLowG2 = 0;

    public final static int attrG3 = 10;

    public final static int attrLowG3 = 11;

    public final static int attrG4 = 46;

    public final static int attrLowG4 = 20;

    public final static int attrH = 3;

    public final static int attrLowH = 3;

    public final static int attrH0 = 2;

    public final static int attrLowH0 = 29;

    public final static int attrH1 = 3;

    public final static int attrLowH1 = 10;

    public final static int attrH2 = 5;

    public final static int attrLowH2 = 1;

    public final static int attrH3 = 12;

    public final static int attrLowH3 = 12;

    public final static int attrH4 = 47;

    public final static int attrLowH4 = 21;

    public final static int attrI = 4;

    public final static int attrLowI = 4;

    public final static int attrLowI0 = 30;

    public final static int attrI1 = 4;

    public final static int attrLowI1 = 11;

    public final static int attrLowI3 = 13;

    public final static int attrI2 = 6;

    public final static int attrI3 = 14;

    public final static int attrLowI4 = 22;

    public final static int attrI4 = 48;

    public final static int attrJ = 5;

    public final static int attrLowJ = 5;

    public final static int attrJ0 = 0;

    public final static int attrLowJ0 = 31;

    public final static int attrJ1 = 5;

    public final static int attrLowJ1 = 12;

    public final static int attrLowJ2 = 0;

    public final static int attrLowJ3 = 14;

    public final static int attrJ2 = 9;

    public final static int attrJ4 = 49;

    public final static int attrLowJ4 = 23;

    public final static int attrK = 6;

    public final static int attrLowK = 6;

    public final static int attrK0 = 1;

    public final static int attrLowK0 = 32;

    public final static int attrK1 = 6;

    public final static int attrLowK1 = 13;

    public final static int attrLowK2 = 1;

    public final static int attrLowK3 = 15;

    public final static int attrK2 = 10;

    public final static int attrK3 = 0;

    public final static int attrLowK4 = 24;

    public final static int attrK4 = 50;

    public final static int attrL = 7;

    public final static int attrLowL0 = 33;

    public final static int attrL1 = 7;

    public final static int attrLowL1 = 14;

    public final static int attrL4 = 51;

    public final static int attrLowL2 = 2;

    public final static int attrLowL3 = 16;

    public final static int attrLowL4 = 25;

    /**
     * Another restart of the plain lower-case names: attrLowM at 0 through attrLowZ at 13 needs an
     * array of at least 14 entries.
     */
    public final static int attrM = 8;

    public final static int attrLowM = 0;

    public final static int attrM0 = 0;

    public final static int attrLowM0 = 34;

    public final static int attrM1 = 8;

    public final static int attrLowM1 = 15;

    public final static int attrM2 = 0;

    public final static int attrM3 = 0;

    public final static int attrLowM3 = 17;

    public final static int attrM4 = 52;

    public final static int attrLowM4 = 26;

    public final static int attrN = 9;

    public final static int attrLowN = 1;

    public final static int attrN1 = 9;

    public final static int attrLowN1 = 16;

    public final static int attrN2 = 1;

    public final static int attrN3 = 1;

    public final static int attrLowN0 = 35;

    public final static int attrN4 = 53;

    public final static int attrLowN2 = 0;

    public final static int attrLowN3 = 18;

    public final static int attrLowN4 = 27;

    public final static int attrO = 10;

    public final static int attrLowO = 2;

    public final static int attrO0 = 0;

    public final static int attrO2 = 2;

    public final static int attrO3 = 2;

    public final static int attrLowO0 = 36;

    public final static int attrO4 = 54;

    public final static int attrLowO1 = 19;

    public final static int attrLowO3 = 19;

    public final static int attrLowO4 = 28;

    public final static int attrP = 11;

    public final static int attrLowP = 3;

    public final static int attrP0 = 1;

    public final static int attrP1 = 0;

    public final static int attrLowP1 = 20;

    public final static int attrP2 = 3;

    public final static int attrP3 = 3;

    public final static int attrLowP2 = 0;

    public final static int attrP4 = 57;

    public final static int attrLowP0 = 37;

    public final static int attrLowP3 = 20;

    public final static int attrLowP4 = 29;

    public final static int attrQ = 12;

    public final static int attrLowQ = 4;

    public final static int attrLowQ0 = 39;

    public final static int attrQ1 = 1;

    public final static int attrQ2 = 4;

    public final static int attrQ3 = 4;

    public final static int attrLowQ3 = 21;

    public final static int attrQ4 = 58;

    public final static int attrLowQ4 = 30;

    public final static int attrR = 13;

    public final static int attrLowR = 5;

    public final static int attrR0 = 0;

    public final static int attrLowR0 = 40;

    public final static int attrR2 = 5;

    public final static int attrR3 = 5;

    public final static int attrLowR1 = 0;

    /**
     * From attrLowR2 at 0, the lower-case run ending in 2 climbs by one to attrLowZ2 at 8, needing
     * at least nine entries.
     */
    public final static int attrLowR2 = 0;

    public final static int attrLowR3 = 22;

    public final static int attrR4 = 59;

    public final static int attrLowR4 = 31;

    public final static int attrS = 14;

    public final static int attrLowS = 6;

    public final static int attrS0 = 1;

    public final static int attrS1 = 0;

    public final static int attrLowS1 = 1;

    public final static int attrS2 = 6;

    public final static int attrS3 = 6;

    public final static int attrLowS0 = 41;

    public final static int attrS4 = 60;

    public final static int attrLowS2 = 1;

    public final static int attrLowS3 = 23;

    public final static int attrLowS4 = 32;

    public final static int attrT = 15;

    public final static int attrLowT = 7;

    public final static int attrT0 = 2;

    public final static int attrT1 = 1;

    public final static int attrLowT1 = 2;

    public final static int attrT2 = 7;

    public final static int attrT3 = 7;

    public final static int attrLowT2 = 2;

    public final static int attrT4 = 61;

    public final static int attrLowT3 = 24;

    public final static int attrLowT4 = 33;

    public final static int attrU = 16;

    public final static int attrLowU = 8;

    public final static int attrU3 = 8;

    public final static int attrLowU0 = 0;

    public final static int attrLowU2 = 3;

    public final static int attrU4 = 62;

    public final static int attrLowU3 = 25;

    public final static int attrLowU4 = 34;

    public final static int attrV = 17;

    public final static int attrLowV = 9;

    public final static int attrV0 = 0;

    public final static int attrV1 = 0;

    public final static int attrLowV1 = 1;

    public final static int attrLowV0 = 1;

    public final static int attrV2 = 0;

    public final static int attrLowV2 = 4;

    public final static int attrV3 = 9;

    public final static int attrV4 = 63;

    public final static int attrLowV4 = 35;

    public final static int attrW = 18;

    public final static int attrLowW = 10;

    public final static int attrW1 = 1;

    public final static int attrLowW1 = 2;

    public final static int attrLowW0 = 2;

    public final static int attrW2 = 1;

    public final static int attrLowW2 = 5;

    public final static int attrW3 = 10;

    public final static int attrLowW3 = 0;

    public final static int attrW4 = 64;

    public final static int attrLowW4 = 36;

    public final static int attrX = 19;

    public final static int attrLowX = 11;

    public final static int attrX0 = 0;

    public final static int attrLowX0 = 3;

    public final static int attrX2 = 2;

    public final static int attrX3 = 11;

    public final static int attrLowX1 = 3;

    public final static int attrLowX2 = 6;

    public final static int attrLowX3 = 1;

    public final static int attrLowX4 = 37;

    public final static int attrY = 20;

    public final static int attrLowY = 12;

    public final static int attrY1 = 0;

    public final static int attrLowY1 = 4;

    public final static int attrY2 = 3;

    public final static int attrY3 = 12;

    public final static int attrY0 = 1;

    public final static int attrLowY0 = 4;

    public final static int attrLowY2 = 7;

    /**
     * attrY4 and attrZ4 break from the 40-to-64 run with 0 and 1, which fit any array here of at
     * least two entries.
     */
    public final static int attrY4 = 0;

    public final static int attrLowY3 = 2;

    public final static int attrLowY4 = 38;

    public final static int attrZ = 21;

    public final static int attrLowZ = 13;

    public final static int attrZ0 = 2;

    public final static int attrZ1 = 1;

    public final static int attrLowZ1 = 6;

    public final static int attrZ2 = 4;

    public final static int attrLowZ2 = 8;

    public final static int attrZ3 = 13;

    public final static int attrLowZ3 = 3;

    public final static int attrZ4 = 1;

    public final static int attrLowZ0 = 5;

    public final static int attrLowZ4 = 39;







    /** Constants for styleable */

    public final static int[] styleableLowA = {
            2130903665, 2130903666
    };

    /**
     * An array's length bounds the positions usable with it: seven entries here allow 0 to 6, and
     * a position of 7 or more falls outside.
     */
    public final static int[] styleableLowD = {
            2130903102, 2130903112, 2130903114, 2130903541, 2130903721, 2130903772,
            2130904060
    };

    /**
     * 18 entries, positions 0 to 17. Its last two values recur in styleableD, styleableW0,
     * styleableU1, styleableB2 and styleableL3, so one identifier sits at different positions in
     * different arrays: the first of the two is at 16 here but at 37 in styleableD.
     */
    public final static int[] styleableLowL = {
            16843039, 16843840, 2130903110, 2130903121, 2130903122, 2130903123,
            2130903124, 2130903125, 2130903127, 2130903128, 2130903129, 2130903509,
            2130903783, 2130903785, 2130903786, 2130903789, 2130903866, 2130903869
    };

    /**
     * 42 entries, positions 0 to 41, the second-longest array here.
     */
    public final static int[] styleableD = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130903232, 2130903233, 2130903236, 2130903237, 2130903239,
            2130903240, 2130903241, 2130903243, 2130903244, 2130903245, 2130903246,
            2130903247, 2130903248, 2130903249, 2130903254, 2130903255, 2130903256,
            2130903258, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271,
            2130903272, 2130903273, 2130903438, 2130903532, 2130903544, 2130903548,
            2130903838, 2130903866, 2130903869, 2130903875, 2130903986, 2130903990
    };

    /**
     * Seven entries; its fifth and seventh values are also the second and third of styleableLowQ1,
     * at positions 4 and 6 here but at 1 and 2 there.
     */
    public final static int[] styleableT0 = {
            2130903231, 2130903250, 2130903251, 2130903252, 2130903862,
            2130903881, 2130903882
    };

    /**
     * Two entries, so only positions 0 and 1 are in range.
     */
    public final static int[] styleableB0 = {
            2130903263, 2130903266
    };

    public final static int[] styleableE0 = {
            2130903264, 2130903713, 2130903863
    };

    public final static int[] styleableI0 = {
            2130903119, 2130903120
    };

    /**
     * Holds only the first value of styleableI0; with one entry, 0 is its sole valid position.
     */
    public final static int[] styleableL0 = {
            2130903119
    };

    public final static int[] styleableN0 = {
            2130903585, 2130903671
    };

    public final static int[] styleableQ0 = {
            16843017, 16843264, 2130903506
    };

    public final static int[] styleableU0 = {
            16843296
    };

    public final static int[] styleableW0 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130903110, 2130903111, 2130903348, 2130903426, 2130903543, 2130903545,
            2130903546, 2130903547, 2130903549, 2130903550, 2130903838, 2130903866,
            2130903869, 2130903912, 2130903913
    };

    public final static int[] styleableLowQ1 = {
            2130903230, 2130903862, 2130903882
    };

    public final static int[] styleableLowU1 = {
            16843277, 2130903375, 2130903376, 2130903377, 2130903378, 2130903770,
            2130903828, 2130904080, 2130904081, 2130904082
    };

    /**
     * Ten entries; its first four values also sit at positions 1 to 4 of styleableW0.
     */
    public final static int[] styleableD1 = {
            16843191, 16843192, 16843193, 16843194, 2130903569, 2130903578,
            2130903579, 2130903586, 2130903587, 2130903591
    };

    public final static int[] styleableO1 = {
            2130903160, 2130904055
    };

    /**
     * Holds the same two values in the same order as styleableO1, yet each initializer creates its
     * own array, so the two references are never ==.
     */
    public final static int[] styleableR1 = {
            2130903160, 2130904055
    };

    public final static int[] styleableU1 = {
            2130903866, 2130903869
    };

    public final static int[] styleableX1 = {
            16843958, 16844159, 2130903670
    };

    /**
     * Differs from styleableX1 only in its first value; both end with the same two values at
     * positions 1 and 2.
     */
    public final static int[] styleableLowB2 = {
            16842804, 16844159, 2130903670
    };

    public final static int[] styleableLowF2 = {
            2130903265, 2130903593
    };

    public final static int[] styleableLowI2 = {
            2130903765, 2130903918, 2130904012
    };

    /**
     * One value, which is also at position 1 of styleableE0.
     */
    public final static int[] styleableLowM2 = {
            2130903713
    };

    public final static int[] styleableLowO2 = {
            2130903126
    };

    public final static int[] styleableLowQ2 = {
            2130903343, 2130903344, 2130903345, 2130903346, 2130903347, 2130903349,
            2130903350, 2130903351, 2130903352, 2130903353
    };

    public final static int[] styleableB2 = {
            2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903336,
            2130903337, 2130903866, 2130903869, 2130903912, 2130903913
    };

    public final static int[] styleableL2 = {
            16843039, 2130903074, 2130903087, 2130903107, 2130903110, 2130903111,
            2130903426, 2130903719
    };

    /**
     * 26 entries, positions 0 to 25: nearly consecutive values, with a single gap before the last
     * three.
     */
    public final static int[] styleableU2 = {
            2130903930, 2130903931, 2130903932, 2130903933, 2130903934, 2130903935,
            2130903936, 2130903937, 2130903938, 2130903939, 2130903940, 2130903941,
            2130903942, 2130903943, 2130903944, 2130903945, 2130903946, 2130903947,
            2130903948, 2130903949, 2130903950, 2130903951, 2130903952, 2130903954,
            2130903955, 2130903956
    };

    public final static int[] styleableLowV3 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
            2130903494, 2130903503, 2130903961, 2130903989
    };

    public final static int[] styleableJ3 = {
            2130903987
    };

    /**
     * 64 entries, positions 0 to 63: the longest array here and the only one with positions 42 and
     * up in range.
     */
    public final static int[] styleableL3 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130903136,
            2130903137, 2130903138, 2130903139, 2130903140, 2130903141,
            2130903142, 2130903143, 2130903144, 2130903145, 2130903146,
            2130903356, 2130903357, 2130903358, 2130903359, 2130903360,
            2130903361, 2130903430, 2130903431, 2130903432, 2130903433,
            2130903434, 2130903435, 2130903439, 2130903440, 2130903441,
            2130903442, 2130903443, 2130903444, 2130903445, 2130903448,
            2130903527, 2130903528, 2130903529, 2130903530, 2130903535,
            2130903536, 2130903537, 2130903538, 2130903795, 2130903796,
            2130903797, 2130903798, 2130903799, 2130903809, 2130903810,
            2130903811, 2130903817, 2130903818, 2130903819, 2130903866,
            2130903869, 2130903897, 2130903898, 2130903899, 2130903900,
            2130903901, 2130903922, 2130903923, 2130903924
    };

    /**
     * Three entries; its first value is also the first of styleableD and styleableLowB2.
     */
    public final static int[] styleableX4 = {
            16842804, 2130903436, 2130903437
    };







}
