/*
 * Groups integer attribute ids into arrays and pairs each array with int constants that give the
 * position of one id inside it, so callers can write attrsX[indexXN] instead of a bare offset. The
 * position constants are set inline, while the arrays are filled by the static block at the end of
 * the class. That block runs once, during class initialization, before any array field can be read
 * through this class. Nothing is computed at run time. The two halves are linked only by the rule
 * that each index constant must equal the slot its id takes in the matching array literal.
 */
package resources;

// Each attrsX array lists attribute ids; each indexXN constant is the position N of an attribute within attrsX.
public final class StyleableAttrs {
   /**
    * Eight ids at positions 0 to 7, each with a constant below; for example
    * attrsFirst[indexFirst3] yields 2130968898, the fourth literal in the static block.
    */
   public static final int[] attrsFirst;
   public static final int indexFirst0 = 0;
   public static final int indexFirst1 = 1;
   public static final int indexFirst2 = 2;
   public static final int indexFirst3 = 3;
   public static final int indexFirst4 = 4;
   public static final int indexFirst5 = 5;
   public static final int indexFirst6 = 6;
   public static final int indexFirst7 = 7;
   /**
    * Two ids; indexSecond0 and indexSecond1 select 2130969142 and 2130969143 in that order.
    */
   public static final int[] attrsSecond;
   public static final int indexSecond0 = 0;
   public static final int indexSecond1 = 1;
   /**
    * Seven ids, with constants for positions 0 through 6, which match the seven literals assigned
    * in the static block.
    */
   public static final int[] attrsThird;
   public static final int indexThird0 = 0;
   public static final int indexThird1 = 1;
   public static final int indexThird2 = 2;
   public static final int indexThird3 = 3;
   public static final int indexThird4 = 4;
   public static final int indexThird5 = 5;
   public static final int indexThird6 = 6;
   /**
    * Thirteen ids but only twelve constants: positions 0 to 11 are named, and the last slot,
    * position 12, which holds 2130969346, has no index constant.
    */
   public static final int[] attrsFourth;
   public static final int indexFourth0 = 0;
   public static final int indexFourth1 = 1;
   public static final int indexFourth2 = 2;
   public static final int indexFourth3 = 3;
   public static final int indexFourth4 = 4;
   public static final int indexFourth5 = 5;
   public static final int indexFourth6 = 6;
   public static final int indexFourth7 = 7;
   public static final int indexFourth8 = 8;
   public static final int indexFourth9 = 9;
   public static final int indexFourth10 = 10;
   public static final int indexFourth11 = 11;
   /**
    * Thirteen ids with a single constant; none of the other twelve positions is named in this
    * class.
    */
   public static final int[] attrsFifth;
   /**
    * Position 3 is the fourth literal, 2130968701, after 16843071, 16843072 and 2130968700, so
    * removing any of those three would move it off position 3.
    */
   public static final int indexFifth3 = 3;
   /**
    * Forty-two ids, the second largest group here; constants name positions 0 to 37 and 39 to 41.
    */
   public static final int[] attrsSixth;
   public static final int indexSixth0 = 0;
   public static final int indexSixth1 = 1;
   public static final int indexSixth2 = 2;
   public static final int indexSixth3 = 3;
   public static final int indexSixth4 = 4;
   public static final int indexSixth5 = 5;
   public static final int indexSixth6 = 6;
   public static final int indexSixth7 = 7;
   public static final int indexSixth8 = 8;
   public static final int indexSixth9 = 9;
   public static final int indexSixth10 = 10;
   public static final int indexSixth11 = 11;
   public static final int indexSixth12 = 12;
   public static final int indexSixth13 = 13;
   public static final int indexSixth14 = 14;
   public static final int indexSixth15 = 15;
   public static final int indexSixth16 = 16;
   public static final int indexSixth17 = 17;
   public static final int indexSixth18 = 18;
   public static final int indexSixth19 = 19;
   public static final int indexSixth20 = 20;
   public static final int indexSixth21 = 21;
   public static final int indexSixth22 = 22;
   public static final int indexSixth23 = 23;
   public static final int indexSixth24 = 24;
   public static final int indexSixth25 = 25;
   public static final int indexSixth26 = 26;
   public static final int indexSixth27 = 27;
   public static final int indexSixth28 = 28;
   public static final int indexSixth29 = 29;
   public static final int indexSixth30 = 30;
   public static final int indexSixth31 = 31;
   public static final int indexSixth32 = 32;
   public static final int indexSixth33 = 33;
   public static final int indexSixth34 = 34;
   public static final int indexSixth35 = 35;
   public static final int indexSixth36 = 36;
   public static final int indexSixth37 = 37;
   /**
    * Numbering jumps from 37 to 39; the static block lists 2130969326, 2130969343, 2130969346 and
    * 2130969353 at positions 36 to 39, so indexSixth39 picks 2130969353 and position 38 has no
    * constant.
    */
   public static final int indexSixth39 = 39;
   public static final int indexSixth40 = 40;
   public static final int indexSixth41 = 41;
   /**
    * Seven ids at positions 0 to 6; its ids at positions 4 and 6 (2130969341 and 2130969362) are
    * also in attrsSixteenth at positions 1 and 2, so one id has a different index in each group
    * and the constants of the two groups are not interchangeable.
    */
   public static final int[] attrsSeventh;
   public static final int indexSeventh0 = 0;
   public static final int indexSeventh1 = 1;
   public static final int indexSeventh2 = 2;
   public static final int indexSeventh3 = 3;
   public static final int indexSeventh4 = 4;
   public static final int indexSeventh5 = 5;
   public static final int indexSeventh6 = 6;
   /**
    * Two ids, both named.
    */
   public static final int[] attrsEighth;
   public static final int indexEighth0 = 0;
   public static final int indexEighth1 = 1;
   /**
    * Three ids; the id at position 1, 2130969209, is also the only entry of attrsTwentySixth,
    * where it sits at position 0.
    */
   public static final int[] attrsNinth;
   public static final int indexNinth0 = 0;
   public static final int indexNinth1 = 1;
   public static final int indexNinth2 = 2;
   /**
    * attrsTenth and attrsEleventh both start with 2130968657, and attrsEleventh holds only that
    * id, so indexTenth0 and indexEleventh0 select equal values from two separate arrays.
    */
   public static final int[] attrsTenth;
   public static final int indexTenth0 = 0;
   public static final int indexTenth1 = 1;
   public static final int[] attrsEleventh;
   public static final int indexEleventh0 = 0;
   public static final int[] attrsTwelfth;
   public static final int indexTwelfth0 = 0;
   public static final int indexTwelfth1 = 1;
   /**
    * Three ids, all named; position 2 is 2130968996.
    */
   public static final int[] attrsThirteenth;
   public static final int indexThirteenth0 = 0;
   public static final int indexThirteenth1 = 1;
   public static final int indexThirteenth2 = 2;
   /**
    * A single id, at position 0.
    */
   public static final int[] attrsFourteenth;
   public static final int indexFourteenth0 = 0;
   /**
    * Twenty-one ids with constants for positions 0 to 16, 19 and 20; positions 17 and 18, which
    * hold 2130969343 and 2130969346, have none.
    */
   public static final int[] attrsFifteenth;
   public static final int indexFifteenth0 = 0;
   public static final int indexFifteenth1 = 1;
   public static final int indexFifteenth2 = 2;
   public static final int indexFifteenth3 = 3;
   public static final int indexFifteenth4 = 4;
   public static final int indexFifteenth5 = 5;
   public static final int indexFifteenth6 = 6;
   public static final int indexFifteenth7 = 7;
   public static final int indexFifteenth8 = 8;
   public static final int indexFifteenth9 = 9;
   public static final int indexFifteenth10 = 10;
   public static final int indexFifteenth11 = 11;
   public static final int indexFifteenth12 = 12;
   public static final int indexFifteenth13 = 13;
   public static final int indexFifteenth14 = 14;
   public static final int indexFifteenth15 = 15;
   public static final int indexFifteenth16 = 16;
   /**
    * Position 19 is 2130969398 and position 20 is 2130969399, the last two literals of
    * attrsFifteenth; removing either of the two unnamed ids before them would shift these to 18
    * and 19, and both constants would need new values.
    */
   public static final int indexFifteenth19 = 19;
   public static final int indexFifteenth20 = 20;
   /**
    * Three ids; its last two are also in attrsSeventh, at different positions.
    */
   public static final int[] attrsSixteenth;
   public static final int indexSixteenth0 = 0;
   public static final int indexSixteenth1 = 1;
   public static final int indexSixteenth2 = 2;
   /**
    * Ten ids; constants exist for positions 1 to 4 and 6 to 9, while position 0 (16843277) and
    * position 5 (2130969258) have none.
    */
   public static final int[] attrsSeventeenth;
   public static final int indexSeventeenth1 = 1;
   public static final int indexSeventeenth2 = 2;
   public static final int indexSeventeenth3 = 3;
   public static final int indexSeventeenth4 = 4;
   /**
    * Numbering resumes at 6 after the unnamed position 5; indexSeventeenth6 selects 2130969315.
    */
   public static final int indexSeventeenth6 = 6;
   public static final int indexSeventeenth7 = 7;
   public static final int indexSeventeenth8 = 8;
   public static final int indexSeventeenth9 = 9;
   /**
    * Ten ids, every position from 0 to 9 named.
    */
   public static final int[] attrsEighteenth;
   public static final int indexEighteenth0 = 0;
   public static final int indexEighteenth1 = 1;
   public static final int indexEighteenth2 = 2;
   public static final int indexEighteenth3 = 3;
   public static final int indexEighteenth4 = 4;
   public static final int indexEighteenth5 = 5;
   public static final int indexEighteenth6 = 6;
   public static final int indexEighteenth7 = 7;
   public static final int indexEighteenth8 = 8;
   public static final int indexEighteenth9 = 9;
   /**
    * Twelve ids with constants for positions 0 to 6, 10 and 11; positions 7, 8 and 9 (2130969343,
    * 2130969346 and 2130969392) are unnamed.
    */
   public static final int[] attrsNineteenth;
   public static final int indexNineteenth0 = 0;
   public static final int indexNineteenth1 = 1;
   public static final int indexNineteenth2 = 2;
   public static final int indexNineteenth3 = 3;
   public static final int indexNineteenth4 = 4;
   public static final int indexNineteenth5 = 5;
   public static final int indexNineteenth6 = 6;
   /**
    * indexNineteenth10 selects 2130969398 and indexNineteenth11 selects 2130969399, the same two
    * ids that attrsFifteenth reaches through positions 19 and 20.
    */
   public static final int indexNineteenth10 = 10;
   public static final int indexNineteenth11 = 11;
   /**
    * attrsTwentieth and attrsTwentyFirst hold the same two ids in the same order, so their index
    * constants have the same values, but each indexes its own array.
    */
   public static final int[] attrsTwentieth;
   public static final int indexTwentieth0 = 0;
   public static final int indexTwentieth1 = 1;
   public static final int[] attrsTwentyFirst;
   public static final int indexTwentyFirst0 = 0;
   public static final int indexTwentyFirst1 = 1;
   /**
    * The pair 2130969343 and 2130969346, both named here at positions 0 and 1; the same pair also
    * appears in attrsFourth, attrsSixth, attrsFifteenth, attrsNineteenth and attrsThirtyThird, and
    * in each of those 2130969346 has no constant.
    */
   public static final int[] attrsTwentySecond;
   public static final int indexTwentySecond0 = 0;
   public static final int indexTwentySecond1 = 1;
   /**
    * Three ids, all named; its ids at positions 1 and 2 (16844159 and 2130969147) are also in
    * attrsTwentyFourth, at positions 1 and 8.
    */
   public static final int[] attrsTwentyThird;
   public static final int indexTwentyThird0 = 0;
   public static final int indexTwentyThird1 = 1;
   public static final int indexTwentyThird2 = 2;
   /**
    * Ten ids but only three constants, for positions 0, 1 and 8; positions 2 to 7 and 9 are
    * unnamed.
    */
   public static final int[] attrsTwentyFourth;
   public static final int indexTwentyFourth0 = 0;
   public static final int indexTwentyFourth1 = 1;
   /**
    * Position 8 is the ninth literal, 2130969147: counting from 16842804 at 0 and 16844159 at 1,
    * the six ids 2130968639 through 2130968886 fill positions 2 to 7.
    */
   public static final int indexTwentyFourth8 = 8;
   /**
    * This array and the next two each hold a single id, so each has only a position 0 constant.
    */
   public static final int[] attrsTwentyFifth;
   public static final int indexTwentyFifth0 = 0;
   public static final int[] attrsTwentySixth;
   public static final int indexTwentySixth0 = 0;
   public static final int[] attrsTwentySeventh;
   public static final int indexTwentySeventh0 = 0;
   /**
    * Ten ids, all named from 0 to 9; the literals run from 2130968826 to 2130968836 without
    * 2130968831, so position 5 holds 2130968832.
    */
   public static final int[] attrsTwentyEighth;
   public static final int indexTwentyEighth0 = 0;
   public static final int indexTwentyEighth1 = 1;
   public static final int indexTwentyEighth2 = 2;
   public static final int indexTwentyEighth3 = 3;
   public static final int indexTwentyEighth4 = 4;
   public static final int indexTwentyEighth5 = 5;
   public static final int indexTwentyEighth6 = 6;
   public static final int indexTwentyEighth7 = 7;
   public static final int indexTwentyEighth8 = 8;
   public static final int indexTwentyEighth9 = 9;
   /**
    * Eight ids, positions 0 to 7 all named; positions 4 and 5 hold 2130968647 and 2130968648, the
    * same pair that sits at positions 6 and 7 of attrsFifteenth.
    */
   public static final int[] attrsTwentyNinth;
   public static final int indexTwentyNinth0 = 0;
   public static final int indexTwentyNinth1 = 1;
   public static final int indexTwentyNinth2 = 2;
   public static final int indexTwentyNinth3 = 3;
   public static final int indexTwentyNinth4 = 4;
   public static final int indexTwentyNinth5 = 5;
   public static final int indexTwentyNinth6 = 6;
   public static final int indexTwentyNinth7 = 7;
   /**
    * Twenty-six ids, with every position from 0 to 25 named; up to position 22 each slot holds
    * 2130969415 plus its position.
    */
   public static final int[] attrsThirtieth;
   public static final int indexThirtieth0 = 0;
   public static final int indexThirtieth1 = 1;
   public static final int indexThirtieth2 = 2;
   public static final int indexThirtieth3 = 3;
   public static final int indexThirtieth4 = 4;
   public static final int indexThirtieth5 = 5;
   public static final int indexThirtieth6 = 6;
   public static final int indexThirtieth7 = 7;
   public static final int indexThirtieth8 = 8;
   public static final int indexThirtieth9 = 9;
   public static final int indexThirtieth10 = 10;
   public static final int indexThirtieth11 = 11;
   public static final int indexThirtieth12 = 12;
   public static final int indexThirtieth13 = 13;
   public static final int indexThirtieth14 = 14;
   public static final int indexThirtieth15 = 15;
   public static final int indexThirtieth16 = 16;
   public static final int indexThirtieth17 = 17;
   public static final int indexThirtieth18 = 18;
   public static final int indexThirtieth19 = 19;
   public static final int indexThirtieth20 = 20;
   public static final int indexThirtieth21 = 21;
   public static final int indexThirtieth22 = 22;
   /**
    * indexThirtieth23 selects 2130969439: the run of literals goes from 2130969437 at position 22
    * straight to 2130969439, so from here on each id is 2130969416 plus its position.
    */
   public static final int indexThirtieth23 = 23;
   public static final int indexThirtieth24 = 24;
   public static final int indexThirtieth25 = 25;
   /**
    * Sixteen ids with constants for positions 0 to 10, 12 and 14; positions 11, 13 and 15
    * (16844165, 2130968994 and 2130969479) are unnamed.
    */
   public static final int[] attrsThirtyFirst;
   public static final int indexThirtyFirst0 = 0;
   public static final int indexThirtyFirst1 = 1;
   public static final int indexThirtyFirst2 = 2;
   public static final int indexThirtyFirst3 = 3;
   public static final int indexThirtyFirst4 = 4;
   public static final int indexThirtyFirst5 = 5;
   public static final int indexThirtyFirst6 = 6;
   public static final int indexThirtyFirst7 = 7;
   public static final int indexThirtyFirst8 = 8;
   public static final int indexThirtyFirst9 = 9;
   public static final int indexThirtyFirst10 = 10;
   /**
    * Positions 10, 11 and 12 hold 16843692, 16844165 and 2130968984, so the unnamed slot 11 lies
    * between indexThirtyFirst10 and indexThirtyFirst12.
    */
   public static final int indexThirtyFirst12 = 12;
   /**
    * indexThirtyFirst14 selects 2130969447; position 13 before it and position 15, the final slot,
    * have no constant.
    */
   public static final int indexThirtyFirst14 = 14;
   /**
    * A single id, 2130969477, at position 0.
    */
   public static final int[] attrsThirtySecond;
   public static final int indexThirtySecond0 = 0;
   /**
    * Sixty-three ids, the largest array here; constants name positions 0 to 52 and 55 to 62, which
    * leaves out 53 and 54, holding 2130969343 and 2130969346.
    */
   public static final int[] attrsThirtyThird;
   public static final int indexThirtyThird0 = 0;
   public static final int indexThirtyThird1 = 1;
   public static final int indexThirtyThird2 = 2;
   public static final int indexThirtyThird3 = 3;
   public static final int indexThirtyThird4 = 4;
   public static final int indexThirtyThird5 = 5;
   public static final int indexThirtyThird6 = 6;
   public static final int indexThirtyThird7 = 7;
   public static final int indexThirtyThird8 = 8;
   public static final int indexThirtyThird9 = 9;
   public static final int indexThirtyThird10 = 10;
   public static final int indexThirtyThird11 = 11;
   public static final int indexThirtyThird12 = 12;
   public static final int indexThirtyThird13 = 13;
   public static final int indexThirtyThird14 = 14;
   public static final int indexThirtyThird15 = 15;
   public static final int indexThirtyThird16 = 16;
   public static final int indexThirtyThird17 = 17;
   public static final int indexThirtyThird18 = 18;
   public static final int indexThirtyThird19 = 19;
   public static final int indexThirtyThird20 = 20;
   public static final int indexThirtyThird21 = 21;
   public static final int indexThirtyThird22 = 22;
   public static final int indexThirtyThird23 = 23;
   public static final int indexThirtyThird24 = 24;
   public static final int indexThirtyThird25 = 25;
   public static final int indexThirtyThird26 = 26;
   public static final int indexThirtyThird27 = 27;
   public static final int indexThirtyThird28 = 28;
   public static final int indexThirtyThird29 = 29;
   public static final int indexThirtyThird30 = 30;
   public static final int indexThirtyThird31 = 31;
   public static final int indexThirtyThird32 = 32;
   public static final int indexThirtyThird33 = 33;
   public static final int indexThirtyThird34 = 34;
   public static final int indexThirtyThird35 = 35;
   public static final int indexThirtyThird36 = 36;
   public static final int indexThirtyThird37 = 37;
   public static final int indexThirtyThird38 = 38;
   public static final int indexThirtyThird39 = 39;
   public static final int indexThirtyThird40 = 40;
   public static final int indexThirtyThird41 = 41;
   public static final int indexThirtyThird42 = 42;
   public static final int indexThirtyThird43 = 43;
   public static final int indexThirtyThird44 = 44;
   public static final int indexThirtyThird45 = 45;
   public static final int indexThirtyThird46 = 46;
   public static final int indexThirtyThird47 = 47;
   public static final int indexThirtyThird48 = 48;
   public static final int indexThirtyThird49 = 49;
   public static final int indexThirtyThird50 = 50;
   public static final int indexThirtyThird51 = 51;
   public static final int indexThirtyThird52 = 52;
   /**
    * Numbering resumes at 55 after the two unnamed slots: positions 50 to 52 hold 2130969302 to
    * 2130969304, positions 53 and 54 hold the unnamed pair, and position 55 holds 2130969384.
    */
   public static final int indexThirtyThird55 = 55;
   public static final int indexThirtyThird56 = 56;
   public static final int indexThirtyThird57 = 57;
   public static final int indexThirtyThird58 = 58;
   public static final int indexThirtyThird59 = 59;
   public static final int indexThirtyThird60 = 60;
   public static final int indexThirtyThird61 = 61;
   public static final int indexThirtyThird62 = 62;
   /**
    * Three ids, all named; its first id, 16842804, is also at position 0 of attrsSixth and
    * attrsTwentyFourth.
    */
   public static final int[] attrsThirtyFourth;
   public static final int indexThirtyFourth0 = 0;
   public static final int indexThirtyFourth1 = 1;
   public static final int indexThirtyFourth2 = 2;


   /**
    * Runs once during class initialization, so each blank final array is assigned exactly once
    * before any of them can be read through this class. The order of literals in each initializer
    * sets the positions that the index constants refer to. Each array below is in ascending
    * numeric order; to keep that order, a new id goes at its sorted place, and every index
    * constant after that place in the same group must then rise by one. The index constants are
    * constant variables, so classes that use them hold copies and must be rebuilt to see a change.
    */
   static
   {
      // Position 0 is 16842964 and position 7 is 2130969396; the same first id also starts
      // attrsFifteenth, and 2130968898 at position 3 appears again at position 9 of attrsFifteenth
      // and position 6 of attrsTwentyNinth.
      attrsFirst = new int[] {16842964,
                              16843919,
                              16844096,
                              2130968898,
                              2130968920,
                              2130969144,
                              2130969145,
                              2130969396};
      attrsSecond = new int[] {2130969142, 2130969143};
      // Seven literals that match indexThird0 to indexThird6; the last, 2130969549, is at position
      // 6.
      attrsThird = new int[] {2130968638,
                              2130968649,
                              2130968651,
                              2130969022,
                              2130969217,
                              2130969259,
                              2130969549};
      // Thirteen literals against twelve index constants; the final 2130969346, at position 12, is
      // the one with no name.
      attrsFourth = new int[] {16843840,
                               2130968647,
                               2130968659,
                               2130968660,
                               2130968661,
                               2130968662,
                               2130968663,
                               2130968665,
                               2130968666,
                               2130968667,
                               2130968999,
                               2130969343,
                               2130969346};
      // Only the fourth literal, 2130968701, has a constant; the other twelve literals still fix
      // the length and the positions of the array.
      attrsFifth = new int[] {16843071,
                              16843072,
                              2130968700,
                              2130968701,
                              2130968702,
                              2130968704,
                              2130968705,
                              2130968706,
                              2130968815,
                              2130968816,
                              2130968818,
                              2130968819,
                              2130968821};
      // Forty-two literals: seven ids below 2130000000 at positions 0 to 6, then 35 larger ids at
      // positions 7 to 41.
      attrsSixth = new int[] {16842804,
                              16842901,
                              16842904,
                              16842923,
                              16843039,
                              16843087,
                              16843237,
                              2130968716,
                              2130968717,
                              2130968720,
                              2130968721,
                              2130968723,
                              2130968724,
                              2130968725,
                              2130968727,
                              2130968728,
                              2130968729,
                              2130968730,
                              2130968731,
                              2130968732,
                              2130968733,
                              2130968738,
                              2130968739,
                              2130968740,
                              2130968742,
                              2130968751,
                              2130968752,
                              2130968753,
                              2130968754,
                              2130968755,
                              2130968756,
                              2130968757,
                              2130968910,
                              2130969011,
                              2130969025,
                              2130969029,
                              2130969326,
                              2130969343,
                              2130969346,
                              2130969353,
                              2130969476,
                              2130969480};
      // This literal order fixes indexSeventh4 at 2130969341 and indexSeventh6 at 2130969362.
      attrsSeventh = new int[] {2130968715,
                                2130968734,
                                2130968735,
                                2130968736,
                                2130969341,
                                2130969360,
                                2130969362};
      attrsEighth = new int[] {2130968747, 2130968750};
      attrsNinth = new int[] {2130968748,
                              2130969209,
                              2130969342};
      attrsTenth = new int[] {2130968657, 2130968658};
      // The same id as attrsTenth[0], in a separate one-element array.
      attrsEleventh = new int[] {2130968657};
      attrsTwelfth = new int[] {2130969064, 2130969148};
      attrsThirteenth = new int[] {16843017,
                                   16843264,
                                   2130968996};
      attrsFourteenth = new int[] {16843296};
      // indexFifteenth16 selects 2130969326, the literal just before the unnamed pair at positions
      // 17 and 18.
      attrsFifteenth = new int[] {16842964,
                                  16843191,
                                  16843192,
                                  16843193,
                                  16843194,
                                  16843237,
                                  2130968647,
                                  2130968648,
                                  2130968831,
                                  2130968898,
                                  2130969024,
                                  2130969026,
                                  2130969027,
                                  2130969028,
                                  2130969030,
                                  2130969031,
                                  2130969326,
                                  2130969343,
                                  2130969346,
                                  2130969398,
                                  2130969399};
      attrsSixteenth = new int[] {2130968714,
                                  2130969341,
                                  2130969362};
      // The first literal, 16843277, and the sixth, 2130969258, are the only ones without
      // constants.
      attrsSeventeenth = new int[] {16843277,
                                    2130968856,
                                    2130968857,
                                    2130968858,
                                    2130968859,
                                    2130969258,
                                    2130969315,
                                    2130969575,
                                    2130969576,
                                    2130969577};
      // Positions 0 to 3 repeat positions 1 to 4 of attrsFifteenth, but the index constants of the
      // two groups differ by one; for example 16843191 is indexEighteenth0 here and
      // indexFifteenth1 there.
      attrsEighteenth = new int[] {16843191,
                                   16843192,
                                   16843193,
                                   16843194,
                                   2130969048,
                                   2130969057,
                                   2130969058,
                                   2130969065,
                                   2130969066,
                                   2130969070};
      // The literals at positions 7, 8 and 9 are the ones with no constant; the named slots after
      // them are 10 and 11.
      attrsNineteenth = new int[] {16843237,
                                   2130968703,
                                   2130968716,
                                   2130968718,
                                   2130968719,
                                   2130968720,
                                   2130969326,
                                   2130969343,
                                   2130969346,
                                   2130969392,
                                   2130969398,
                                   2130969399};
      attrsTwentieth = new int[] {2130968698, 2130969547};
      // Has the same contents as attrsTwentieth but comes from its own new expression, so the two
      // references are distinct objects and compare unequal with ==.
      attrsTwentyFirst = new int[] {2130968698, 2130969547};
      attrsTwentySecond = new int[] {2130969343, 2130969346};
      attrsTwentyThird = new int[] {16843958,
                                    16844159,
                                    2130969147};
      // Literals 2 to 7 and literal 9 have no constants; the named ones are 16842804, 16844159 and
      // 2130969147.
      attrsTwentyFourth = new int[] {16842804,
                                     16844159,
                                     2130968639,
                                     2130968855,
                                     2130968878,
                                     2130968880,
                                     2130968881,
                                     2130968886,
                                     2130969147,
                                     2130969481};
      attrsTwentyFifth = new int[] {2130969253};
      attrsTwentySixth = new int[] {2130969209};
      attrsTwentySeventh = new int[] {2130968664};
      attrsTwentyEighth = new int[] {2130968826,
                                     2130968827,
                                     2130968828,
                                     2130968829,
                                     2130968830,
                                     2130968832,
                                     2130968833,
                                     2130968834,
                                     2130968835,
                                     2130968836};
      attrsTwentyNinth = new int[] {16843039,
                                    2130968611,
                                    2130968623,
                                    2130968644,
                                    2130968647,
                                    2130968648,
                                    2130968898,
                                    2130969215};
      // Twenty-six literals in a near-continuous run; the step from 2130969437 to 2130969439 is
      // the only gap.
      attrsThirtieth = new int[] {2130969415,
                                  2130969416,
                                  2130969417,
                                  2130969418,
                                  2130969419,
                                  2130969420,
                                  2130969421,
                                  2130969422,
                                  2130969423,
                                  2130969424,
                                  2130969425,
                                  2130969426,
                                  2130969427,
                                  2130969428,
                                  2130969429,
                                  2130969430,
                                  2130969431,
                                  2130969432,
                                  2130969433,
                                  2130969434,
                                  2130969435,
                                  2130969436,
                                  2130969437,
                                  2130969439,
                                  2130969440,
                                  2130969441};
      // Positions 0 to 5 run from 16842901 to 16842907 without 16842905, so position 4 is 16842906
      // and position 5 is 16842907.
      attrsThirtyFirst = new int[] {16842901,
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
                                    2130968984,
                                    2130968994,
                                    2130969447,
                                    2130969479};
      attrsThirtySecond = new int[] {2130969477};
      // Positions 3 to 13 are the eleven consecutive ids 2130968674 to 2130968684, so for N in
      // that range indexThirtyThirdN selects 2130968671 plus N; for example position 3 gives
      // 2130968674.
      attrsThirtyThird = new int[] {16842766,
                                    16842906,
                                    16843088,
                                    2130968674,
                                    2130968675,
                                    2130968676,
                                    2130968677,
                                    2130968678,
                                    2130968679,
                                    2130968680,
                                    2130968681,
                                    2130968682,
                                    2130968683,
                                    2130968684,
                                    2130968837,
                                    2130968838,
                                    2130968839,
                                    2130968840,
                                    2130968841,
                                    2130968842,
                                    2130968902,
                                    2130968903,
                                    2130968904,
                                    2130968905,
                                    2130968906,
                                    2130968907,
                                    2130968912,
                                    2130968913,
                                    2130968914,
                                    2130968915,
                                    2130968916,
                                    2130968917,
                                    2130968918,
                                    2130968921,
                                    2130969005,
                                    2130969007,
                                    2130969008,
                                    2130969009,
                                    2130969015,
                                    2130969016,
                                    2130969018,
                                    2130969019,
                                    2130969280,
                                    2130969281,
                                    2130969282,
                                    2130969283,
                                    2130969284,
                                    2130969294,
                                    2130969295,
                                    2130969296,
                                    2130969302,
                                    2130969303,
                                    2130969304,
                                    2130969343,
                                    2130969346,
                                    2130969384,
                                    2130969385,
                                    2130969386,
                                    2130969387,
                                    2130969388,
                                    2130969406,
                                    2130969407,
                                    2130969408};
      // Position 0 is 16842804, shared with attrsSixth and attrsTwentyFourth; positions 1 and 2
      // hold 2130968908 and 2130968909.
      attrsThirtyFourth = new int[] {16842804,
                                     2130968908,
                                     2130968909};
   }
}
