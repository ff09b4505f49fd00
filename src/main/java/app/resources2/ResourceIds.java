/*
 * Holds fixed tables of integer ids in arrays named ATTRS_NN, plus int constants that give the
 * position of a single id inside one of those arrays. No methods are defined. A caller reads an
 * array and then reads the element at one of the named positions, so an array and the index
 * constants for it must be changed together. Each index constant's value equals the number after
 * INDEX_. Every constant here falls inside the array whose number follows ATTRS_ in its name. All
 * values are set once, at class initialization, and the class holds no other state.
 */
package app.resources2;

/** Attribute id sets and the positions of single attributes within them.
 */
public final class ResourceIds
{
  /**
   * ATTRS_01 has 29 ids at positions 0 to 28, and no index constant in this class carries its
   * number. Like every array here, it lists its values in strictly ascending order, so no id
   * repeats within it. Marking it final fixes only the reference: every reader shares the same
   * elements, so sorting or writing an element in place changes it for all of them. Inserting or
   * removing an element shifts every later position by one, and any index constant that counts
   * past that point must move too.
   */
  public static final int[] ATTRS_01={
    2130968674,
    2130968681,
    2130968682,
    2130968859,
    2130968860,
    2130968861,
    2130968862,
    2130968863,
    2130968864,
    2130968938,
    2130968963,
    2130968964,
    2130969012,
    2130969108,
    2130969114,
    2130969120,
    2130969121,
    2130969142,
    2130969371,
    2130969387,
    2130969524,
    2130969606,
    2130969663,
    2130969683,
    2130969684,
    2130969814,
    2130969817,
    2130969932,
    2130969942
  };
  /**
   * The index constants below are compile-time constants, so the compiler copies their values into
   * the code that uses them; after a value changes, that code must be recompiled to see it.
   * Declaration order here is interleaved across arrays and has no meaning. Worked example:
   * ATTRS_25_INDEX_11 is 11, and ATTRS_25[11] reads 2130968771, the twelfth entry counting from
   * position 0.
   */
  public static final int ATTRS_25_INDEX_11=11;
  /**
   * Constants for different arrays often share a value, as ATTRS_36_INDEX_3 and ATTRS_87_INDEX_3
   * both hold 3. All of them are plain ints, so the compiler cannot catch one used with the wrong
   * array; it may still be in range and would then quietly read a different id.
   */
  public static final int ATTRS_36_INDEX_3=3;
  public static final int ATTRS_51_INDEX_14=14;
  public static final int ATTRS_87_INDEX_3=3;
  /**
   * ATTRS_87 holds 62 ids at positions 0 to 61, and ATTRS_87_INDEX_57 reads 2130969799 from it.
   * Positions 52 and 53 of that array, which hold 2130969744 and 2130969747, have no constant
   * here.
   */
  public static final int ATTRS_87_INDEX_57=57;
  public static final int ATTRS_25_INDEX_12=12;
  public static final int ATTRS_36_INDEX_4=4;
  public static final int ATTRS_51_INDEX_15=15;
  public static final int ATTRS_87_INDEX_4=4;
  public static final int ATTRS_87_INDEX_58=58;
  public static final int ATTRS_25_INDEX_13=13;
  public static final int ATTRS_36_INDEX_5=5;
  public static final int ATTRS_51_INDEX_16=16;
  public static final int ATTRS_87_INDEX_5=5;
  public static final int ATTRS_87_INDEX_59=59;
  /**
   * ATTRS_19 has seven entries, and ATTRS_19_INDEX_0 through ATTRS_19_INDEX_6 cover every one of
   * them.
   */
  public static final int ATTRS_19_INDEX_0=0;
  public static final int ATTRS_25_INDEX_14=14;
  public static final int ATTRS_36_INDEX_6=6;
  /**
   * ATTRS_51 has 21 entries, at positions 0 to 20. The constants skip from 16 to 19, so positions
   * 17 and 18, which hold 2130969744 and 2130969747, are not named.
   */
  public static final int ATTRS_51_INDEX_19=19;
  public static final int ATTRS_87_INDEX_6=6;
  /**
   * ATTRS_87_INDEX_60 and ATTRS_87_INDEX_61 point at the last two entries of ATTRS_87. Any id
   * appended after them needs a new constant of 62 or more.
   */
  public static final int ATTRS_87_INDEX_60=60;
  public static final int ATTRS_19_INDEX_1=1;
  public static final int ATTRS_25_INDEX_15=15;
  public static final int ATTRS_36_INDEX_7=7;
  public static final int ATTRS_51_INDEX_20=20;
  public static final int ATTRS_87_INDEX_7=7;
  public static final int ATTRS_87_INDEX_61=61;
  public static final int ATTRS_19_INDEX_2=2;
  public static final int ATTRS_25_INDEX_16=16;
  public static final int ATTRS_36_INDEX_8=8;
  public static final int ATTRS_87_INDEX_8=8;
  public static final int ATTRS_19_INDEX_3=3;
  public static final int ATTRS_25_INDEX_17=17;
  public static final int ATTRS_36_INDEX_9=9;
  public static final int ATTRS_87_INDEX_9=9;
  /**
   * ATTRS_88 has three entries, and ATTRS_88_INDEX_0 through ATTRS_88_INDEX_2 name all of them.
   */
  public static final int ATTRS_88_INDEX_0=0;
  public static final int ATTRS_19_INDEX_4=4;
  public static final int ATTRS_25_INDEX_18=18;
  public static final int ATTRS_36_INDEX_10=10;
  /**
   * ATTRS_53 has nine entries, but its constants start at 1. Position 0, which holds 16843277, has
   * no name here, and ATTRS_53_INDEX_1 reads 2130968942.
   */
  public static final int ATTRS_53_INDEX_1=1;
  /**
   * ATTRS_84 has 25 entries, and its constants run without a gap from 0 to 24.
   */
  public static final int ATTRS_84_INDEX_0=0;
  public static final int ATTRS_87_INDEX_10=10;
  public static final int ATTRS_88_INDEX_1=1;
  public static final int ATTRS_19_INDEX_5=5;
  public static final int ATTRS_25_INDEX_19=19;
  public static final int ATTRS_36_INDEX_11=11;
  public static final int ATTRS_53_INDEX_2=2;
  public static final int ATTRS_84_INDEX_1=1;
  public static final int ATTRS_87_INDEX_11=11;
  public static final int ATTRS_88_INDEX_2=2;
  public static final int ATTRS_19_INDEX_6=6;
  public static final int ATTRS_25_INDEX_20=20;
  public static final int ATTRS_36_INDEX_12=12;
  public static final int ATTRS_53_INDEX_3=3;
  /**
   * ATTRS_71 holds a single id, so 0 is its only valid position.
   */
  public static final int ATTRS_71_INDEX_0=0;
  public static final int ATTRS_84_INDEX_2=2;
  public static final int ATTRS_87_INDEX_12=12;
  public static final int ATTRS_25_INDEX_21=21;
  /**
   * ATTRS_36 has 17 entries. Its constants jump from 12 to 15, so positions 13 and 14, holding
   * 2130969744 and 2130969747, are not named.
   */
  public static final int ATTRS_36_INDEX_15=15;
  public static final int ATTRS_53_INDEX_4=4;
  public static final int ATTRS_84_INDEX_3=3;
  public static final int ATTRS_87_INDEX_13=13;
  public static final int ATTRS_25_INDEX_22=22;
  public static final int ATTRS_36_INDEX_16=16;
  public static final int ATTRS_53_INDEX_5=5;
  public static final int ATTRS_84_INDEX_4=4;
  public static final int ATTRS_87_INDEX_14=14;
  /**
   * ATTRS_90 has seven entries, all named by ATTRS_90_INDEX_0 through ATTRS_90_INDEX_6.
   * ATTRS_90[3] is 16843071, the same value that makes up all of ATTRS_03.
   */
  public static final int ATTRS_90_INDEX_0=0;
  public static final int ATTRS_21_INDEX_0=0;
  public static final int ATTRS_25_INDEX_23=23;
  public static final int ATTRS_53_INDEX_6=6;
  public static final int ATTRS_73_INDEX_0=0;
  public static final int ATTRS_84_INDEX_5=5;
  public static final int ATTRS_87_INDEX_15=15;
  public static final int ATTRS_90_INDEX_1=1;
  public static final int ATTRS_21_INDEX_1=1;
  public static final int ATTRS_25_INDEX_24=24;
  /**
   * ATTRS_37 holds one id, so ATTRS_37_INDEX_0 is its only position.
   */
  public static final int ATTRS_37_INDEX_0=0;
  public static final int ATTRS_53_INDEX_7=7;
  public static final int ATTRS_73_INDEX_1=1;
  public static final int ATTRS_84_INDEX_6=6;
  public static final int ATTRS_87_INDEX_16=16;
  public static final int ATTRS_90_INDEX_2=2;
  public static final int ATTRS_21_INDEX_2=2;
  public static final int ATTRS_25_INDEX_25=25;
  public static final int ATTRS_53_INDEX_8=8;
  public static final int ATTRS_73_INDEX_2=2;
  public static final int ATTRS_84_INDEX_7=7;
  public static final int ATTRS_87_INDEX_17=17;
  public static final int ATTRS_90_INDEX_3=3;
  public static final int ATTRS_21_INDEX_3=3;
  public static final int ATTRS_25_INDEX_26=26;
  public static final int ATTRS_38_INDEX_0=0;
  public static final int ATTRS_73_INDEX_3=3;
  public static final int ATTRS_84_INDEX_8=8;
  public static final int ATTRS_87_INDEX_18=18;
  public static final int ATTRS_90_INDEX_4=4;
  public static final int ATTRS_21_INDEX_4=4;
  public static final int ATTRS_25_INDEX_27=27;
  public static final int ATTRS_38_INDEX_1=1;
  public static final int ATTRS_54_INDEX_0=0;
  public static final int ATTRS_73_INDEX_4=4;
  public static final int ATTRS_84_INDEX_9=9;
  public static final int ATTRS_87_INDEX_19=19;
  public static final int ATTRS_90_INDEX_5=5;
  public static final int ATTRS_21_INDEX_5=5;
  public static final int ATTRS_25_INDEX_28=28;
  public static final int ATTRS_54_INDEX_1=1;
  public static final int ATTRS_73_INDEX_5=5;
  public static final int ATTRS_84_INDEX_10=10;
  public static final int ATTRS_87_INDEX_20=20;
  public static final int ATTRS_90_INDEX_6=6;
  public static final int ATTRS_21_INDEX_6=6;
  public static final int ATTRS_25_INDEX_29=29;
  public static final int ATTRS_54_INDEX_2=2;
  public static final int ATTRS_73_INDEX_6=6;
  public static final int ATTRS_84_INDEX_11=11;
  public static final int ATTRS_87_INDEX_21=21;
  public static final int ATTRS_21_INDEX_7=7;
  public static final int ATTRS_25_INDEX_30=30;
  public static final int ATTRS_54_INDEX_3=3;
  public static final int ATTRS_73_INDEX_7=7;
  public static final int ATTRS_84_INDEX_12=12;
  public static final int ATTRS_87_INDEX_22=22;
  public static final int ATTRS_21_INDEX_8=8;
  public static final int ATTRS_25_INDEX_31=31;
  /**
   * ATTRS_41 has three entries, and the constants for positions 0 to 2 cover all of them.
   */
  public static final int ATTRS_41_INDEX_0=0;
  public static final int ATTRS_54_INDEX_4=4;
  public static final int ATTRS_73_INDEX_8=8;
  public static final int ATTRS_84_INDEX_13=13;
  public static final int ATTRS_87_INDEX_23=23;
  public static final int ATTRS_21_INDEX_9=9;
  public static final int ATTRS_25_INDEX_32=32;
  public static final int ATTRS_41_INDEX_1=1;
  public static final int ATTRS_54_INDEX_5=5;
  public static final int ATTRS_73_INDEX_9=9;
  public static final int ATTRS_84_INDEX_14=14;
  public static final int ATTRS_87_INDEX_24=24;
  public static final int ATTRS_21_INDEX_10=10;
  public static final int ATTRS_25_INDEX_33=33;
  public static final int ATTRS_41_INDEX_2=2;
  public static final int ATTRS_54_INDEX_6=6;
  public static final int ATTRS_84_INDEX_15=15;
  public static final int ATTRS_87_INDEX_25=25;
  public static final int ATTRS_21_INDEX_11=11;
  public static final int ATTRS_25_INDEX_34=34;
  public static final int ATTRS_54_INDEX_7=7;
  public static final int ATTRS_84_INDEX_16=16;
  public static final int ATTRS_87_INDEX_26=26;
  public static final int ATTRS_25_INDEX_35=35;
  public static final int ATTRS_54_INDEX_8=8;
  /**
   * ATTRS_75 has 19 entries. Its constants skip position 1, which holds 16842788, and then
   * continue from 2 to 18.
   */
  public static final int ATTRS_75_INDEX_0=0;
  public static final int ATTRS_84_INDEX_17=17;
  public static final int ATTRS_87_INDEX_27=27;
  public static final int ATTRS_22_INDEX_0=0;
  public static final int ATTRS_25_INDEX_36=36;
  public static final int ATTRS_54_INDEX_9=9;
  public static final int ATTRS_75_INDEX_2=2;
  public static final int ATTRS_84_INDEX_18=18;
  public static final int ATTRS_87_INDEX_28=28;
  public static final int ATTRS_22_INDEX_1=1;
  /**
   * ATTRS_25 has 41 entries, at positions 0 to 40. There is a constant for 36 and one for 38 but
   * none for 37, which holds 2130969747.
   */
  public static final int ATTRS_25_INDEX_38=38;
  public static final int ATTRS_75_INDEX_3=3;
  public static final int ATTRS_84_INDEX_19=19;
  public static final int ATTRS_87_INDEX_29=29;
  public static final int ATTRS_22_INDEX_2=2;
  public static final int ATTRS_25_INDEX_39=39;
  public static final int ATTRS_55_INDEX_0=0;
  public static final int ATTRS_75_INDEX_4=4;
  public static final int ATTRS_84_INDEX_20=20;
  public static final int ATTRS_87_INDEX_30=30;
  public static final int ATTRS_22_INDEX_3=3;
  public static final int ATTRS_25_INDEX_40=40;
  public static final int ATTRS_55_INDEX_1=1;
  public static final int ATTRS_75_INDEX_5=5;
  public static final int ATTRS_84_INDEX_21=21;
  public static final int ATTRS_87_INDEX_31=31;
  /**
   * ATTRS_22 has 13 entries, and its constants stop at 11. The last position, 12, holds 2130969747
   * and has no name here.
   */
  public static final int ATTRS_22_INDEX_4=4;
  public static final int ATTRS_55_INDEX_2=2;
  public static final int ATTRS_75_INDEX_6=6;
  public static final int ATTRS_84_INDEX_22=22;
  public static final int ATTRS_87_INDEX_32=32;
  public static final int ATTRS_22_INDEX_5=5;
  public static final int ATTRS_26_INDEX_0=0;
  public static final int ATTRS_48_INDEX_0=0;
  public static final int ATTRS_55_INDEX_3=3;
  public static final int ATTRS_75_INDEX_7=7;
  public static final int ATTRS_84_INDEX_23=23;
  public static final int ATTRS_87_INDEX_33=33;
  public static final int ATTRS_22_INDEX_6=6;
  public static final int ATTRS_26_INDEX_1=1;
  public static final int ATTRS_48_INDEX_1=1;
  public static final int ATTRS_55_INDEX_4=4;
  public static final int ATTRS_75_INDEX_8=8;
  public static final int ATTRS_84_INDEX_24=24;
  public static final int ATTRS_87_INDEX_34=34;
  public static final int ATTRS_22_INDEX_7=7;
  public static final int ATTRS_26_INDEX_2=2;
  public static final int ATTRS_48_INDEX_2=2;
  /**
   * ATTRS_55 has ten entries. Its constants jump from 4 to 8, so positions 5, 6 and 7 (2130969744,
   * 2130969747 and 2130969804) are not named.
   */
  public static final int ATTRS_55_INDEX_8=8;
  public static final int ATTRS_75_INDEX_9=9;
  public static final int ATTRS_87_INDEX_35=35;
  public static final int ATTRS_22_INDEX_8=8;
  public static final int ATTRS_26_INDEX_3=3;
  public static final int ATTRS_48_INDEX_3=3;
  public static final int ATTRS_55_INDEX_9=9;
  public static final int ATTRS_75_INDEX_10=10;
  public static final int ATTRS_85_INDEX_0=0;
  public static final int ATTRS_87_INDEX_36=36;
  public static final int ATTRS_22_INDEX_9=9;
  public static final int ATTRS_26_INDEX_4=4;
  public static final int ATTRS_75_INDEX_11=11;
  public static final int ATTRS_85_INDEX_1=1;
  public static final int ATTRS_87_INDEX_37=37;
  public static final int ATTRS_22_INDEX_10=10;
  public static final int ATTRS_26_INDEX_5=5;
  public static final int ATTRS_56_INDEX_0=0;
  public static final int ATTRS_75_INDEX_12=12;
  public static final int ATTRS_85_INDEX_2=2;
  public static final int ATTRS_87_INDEX_38=38;
  public static final int ATTRS_22_INDEX_11=11;
  public static final int ATTRS_26_INDEX_6=6;
  /**
   * ATTRS_50 holds a single id, so ATTRS_50_INDEX_0 is its only position.
   */
  public static final int ATTRS_50_INDEX_0=0;
  public static final int ATTRS_56_INDEX_1=1;
  public static final int ATTRS_75_INDEX_13=13;
  public static final int ATTRS_85_INDEX_3=3;
  public static final int ATTRS_87_INDEX_39=39;
  public static final int ATTRS_11_INDEX_0=0;
  public static final int ATTRS_75_INDEX_14=14;
  public static final int ATTRS_85_INDEX_4=4;
  public static final int ATTRS_87_INDEX_40=40;
  public static final int ATTRS_11_INDEX_1=1;
  public static final int ATTRS_51_INDEX_0=0;
  public static final int ATTRS_57_INDEX_0=0;
  public static final int ATTRS_75_INDEX_15=15;
  public static final int ATTRS_85_INDEX_5=5;
  public static final int ATTRS_87_INDEX_41=41;
  public static final int ATTRS_11_INDEX_2=2;
  /**
   * ATTRS_24_INDEX_3 is the only constant for ATTRS_24. It reads 2130968740 from an array of 13
   * entries.
   */
  public static final int ATTRS_24_INDEX_3=3;
  public static final int ATTRS_51_INDEX_1=1;
  public static final int ATTRS_57_INDEX_1=1;
  public static final int ATTRS_75_INDEX_16=16;
  public static final int ATTRS_85_INDEX_6=6;
  public static final int ATTRS_87_INDEX_42=42;
  public static final int ATTRS_11_INDEX_3=3;
  public static final int ATTRS_51_INDEX_2=2;
  public static final int ATTRS_75_INDEX_17=17;
  public static final int ATTRS_85_INDEX_7=7;
  public static final int ATTRS_87_INDEX_43=43;
  public static final int ATTRS_11_INDEX_4=4;
  public static final int ATTRS_25_INDEX_0=0;
  public static final int ATTRS_51_INDEX_3=3;
  /**
   * ATTRS_58 holds exactly the two ids 2130969744 and 2130969747, and both of its positions are
   * named.
   */
  public static final int ATTRS_58_INDEX_0=0;
  public static final int ATTRS_75_INDEX_18=18;
  public static final int ATTRS_85_INDEX_8=8;
  public static final int ATTRS_87_INDEX_44=44;
  public static final int ATTRS_11_INDEX_5=5;
  public static final int ATTRS_25_INDEX_1=1;
  public static final int ATTRS_51_INDEX_4=4;
  public static final int ATTRS_58_INDEX_1=1;
  public static final int ATTRS_85_INDEX_9=9;
  public static final int ATTRS_87_INDEX_45=45;
  public static final int ATTRS_11_INDEX_6=6;
  public static final int ATTRS_25_INDEX_2=2;
  public static final int ATTRS_51_INDEX_5=5;
  public static final int ATTRS_85_INDEX_10=10;
  public static final int ATTRS_87_INDEX_46=46;
  public static final int ATTRS_11_INDEX_7=7;
  public static final int ATTRS_25_INDEX_3=3;
  public static final int ATTRS_51_INDEX_6=6;
  /**
   * Shared ids sit at different positions in different arrays. 16844159 is at position 0 in
   * ATTRS_59, so ATTRS_59_INDEX_0 finds it. ATTRS_60 puts 16842804 in front of it, which moves
   * 16844159 to position 1, and ATTRS_60_INDEX_1 is the constant that reads it there.
   */
  public static final int ATTRS_59_INDEX_0=0;
  public static final int ATTRS_77_INDEX_0=0;
  /**
   * ATTRS_85 has 16 entries. Its constants skip positions 11, 13 and 15, so the jump from 10 to 12
   * here and then to 14 is expected.
   */
  public static final int ATTRS_85_INDEX_12=12;
  public static final int ATTRS_87_INDEX_47=47;
  public static final int ATTRS_25_INDEX_4=4;
  public static final int ATTRS_51_INDEX_7=7;
  public static final int ATTRS_59_INDEX_1=1;
  public static final int ATTRS_77_INDEX_1=1;
  public static final int ATTRS_85_INDEX_14=14;
  public static final int ATTRS_87_INDEX_48=48;
  public static final int ATTRS_25_INDEX_5=5;
  public static final int ATTRS_35_INDEX_0=0;
  public static final int ATTRS_51_INDEX_8=8;
  public static final int ATTRS_77_INDEX_2=2;
  public static final int ATTRS_87_INDEX_49=49;
  public static final int ATTRS_13_INDEX_0=0;
  public static final int ATTRS_25_INDEX_6=6;
  public static final int ATTRS_35_INDEX_1=1;
  public static final int ATTRS_51_INDEX_9=9;
  public static final int ATTRS_60_INDEX_0=0;
  public static final int ATTRS_77_INDEX_3=3;
  /**
   * ATTRS_86 holds one id, so 0 is its only valid position.
   */
  public static final int ATTRS_86_INDEX_0=0;
  public static final int ATTRS_87_INDEX_50=50;
  public static final int ATTRS_13_INDEX_1=1;
  public static final int ATTRS_25_INDEX_7=7;
  public static final int ATTRS_51_INDEX_10=10;
  public static final int ATTRS_60_INDEX_1=1;
  public static final int ATTRS_77_INDEX_4=4;
  public static final int ATTRS_87_INDEX_51=51;
  public static final int ATTRS_25_INDEX_8=8;
  public static final int ATTRS_36_INDEX_0=0;
  public static final int ATTRS_51_INDEX_11=11;
  public static final int ATTRS_60_INDEX_2=2;
  public static final int ATTRS_77_INDEX_5=5;
  /**
   * Declared this late in the list, ATTRS_87_INDEX_0 still names the first entry of ATTRS_87,
   * which is 16842766.
   */
  public static final int ATTRS_87_INDEX_0=0;
  /**
   * ATTRS_87_INDEX_54 follows 51 with no constant for 52 or 53. Position 54 reads 2130969796.
   */
  public static final int ATTRS_87_INDEX_54=54;
  public static final int ATTRS_25_INDEX_9=9;
  public static final int ATTRS_36_INDEX_1=1;
  public static final int ATTRS_51_INDEX_12=12;
  public static final int ATTRS_77_INDEX_6=6;
  public static final int ATTRS_87_INDEX_1=1;
  public static final int ATTRS_87_INDEX_55=55;
  public static final int ATTRS_25_INDEX_10=10;
  public static final int ATTRS_36_INDEX_2=2;
  public static final int ATTRS_51_INDEX_13=13;
  public static final int ATTRS_77_INDEX_7=7;
  public static final int ATTRS_87_INDEX_2=2;
  public static final int ATTRS_87_INDEX_56=56;
  /**
   * ATTRS_02 holds one id, 16842931, the same value found at position 0 of ATTRS_32 and of
   * ATTRS_46.
   */
  public static final int[] ATTRS_02={
    16842931
  };
  public static final int[] ATTRS_03={
    16843071
  };
  /**
   * ATTRS_04 has length 0. A loop over it runs zero times, and reading any position, 0 included,
   * throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] ATTRS_04={
  };
  /**
   * The six ids in ATTRS_05 other than 2130968816 also appear in ATTRS_01, but at other positions.
   * For example, 2130969108 is ATTRS_05[3] and ATTRS_01[13].
   */
  public static final int[] ATTRS_05={
    2130968674,
    2130968681,
    2130968816,
    2130969108,
    2130969817,
    2130969942
  };
  public static final int[] ATTRS_06={
    2130969038,
    2130969373
  };
  public static final int[] ATTRS_07={
    16842994,
    2130968732,
    2130968733,
    2130969512,
    2130969513,
    2130969603,
    2130969766,
    2130969768
  };
  /**
   * ATTRS_08 and ATTRS_79 list the same six ids in the same order, but they are separate array
   * objects. The == operator returns false for them, while java.util.Arrays.equals returns true.
   */
  public static final int[] ATTRS_08={
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };
  public static final int[] ATTRS_09={
    16842960,
    16843161
  };
  public static final int[] ATTRS_10={
    16843161,
    16843849,
    16843850,
    16843851
  };
  /**
   * ATTRS_11 has eight entries, all named by ATTRS_11_INDEX_0 through ATTRS_11_INDEX_7.
   */
  public static final int[] ATTRS_11={
    16842964,
    16843919,
    16844096,
    2130969012,
    2130969039,
    2130969500,
    2130969501,
    2130969808
  };
  public static final int[] ATTRS_12={
    2130969802,
    2130969803,
    2130969805,
    2130969806
  };
  public static final int[] ATTRS_13={
    2130969496,
    2130969497
  };
  public static final int[] ATTRS_14={
    16843033,
    2130969793,
    2130969930,
    2130969931
  };
  public static final int[] ATTRS_15={
    16843074,
    2130969927,
    2130969928,
    2130969929
  };
  public static final int[] ATTRS_16={
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667
  };
  public static final int[] ATTRS_17={
    16842804,
    2130968668,
    2130968669,
    2130968670,
    2130968671,
    2130968672,
    2130968994,
    2130968995,
    2130968996,
    2130968997,
    2130968999,
    2130969000,
    2130969001,
    2130969002,
    2130969015,
    2130969063,
    2130969087,
    2130969096,
    2130969417,
    2130969503,
    2130969865,
    2130969900
  };
  /**
   * ATTRS_18 is the longest table here, with 127 ids. No index constant in this class carries its
   * number.
   */
  public static final int[] ATTRS_18={
    16842839,
    16842926,
    2130968578,
    2130968579,
    2130968580,
    2130968581,
    2130968582,
    2130968583,
    2130968584,
    2130968585,
    2130968586,
    2130968587,
    2130968588,
    2130968589,
    2130968590,
    2130968592,
    2130968593,
    2130968594,
    2130968595,
    2130968596,
    2130968597,
    2130968598,
    2130968599,
    2130968600,
    2130968601,
    2130968602,
    2130968603,
    2130968604,
    2130968605,
    2130968606,
    2130968607,
    2130968608,
    2130968609,
    2130968610,
    2130968616,
    2130968622,
    2130968623,
    2130968624,
    2130968625,
    2130968667,
    2130968707,
    2130968725,
    2130968726,
    2130968727,
    2130968728,
    2130968729,
    2130968735,
    2130968736,
    2130968762,
    2130968769,
    2130968822,
    2130968823,
    2130968825,
    2130968826,
    2130968827,
    2130968828,
    2130968830,
    2130968840,
    2130968841,
    2130968848,
    2130968872,
    2130968954,
    2130968959,
    2130968960,
    2130968968,
    2130968970,
    2130969004,
    2130969005,
    2130969008,
    2130969009,
    2130969011,
    2130969120,
    2130969365,
    2130969508,
    2130969509,
    2130969510,
    2130969511,
    2130969514,
    2130969515,
    2130969516,
    2130969517,
    2130969518,
    2130969519,
    2130969520,
    2130969521,
    2130969522,
    2130969635,
    2130969636,
    2130969637,
    2130969662,
    2130969664,
    2130969691,
    2130969693,
    2130969694,
    2130969695,
    2130969733,
    2130969738,
    2130969740,
    2130969741,
    2130969780,
    2130969781,
    2130969830,
    2130969876,
    2130969878,
    2130969879,
    2130969880,
    2130969882,
    2130969883,
    2130969884,
    2130969885,
    2130969894,
    2130969895,
    2130969944,
    2130969945,
    2130969946,
    2130969947,
    2130969980,
    2130969996,
    2130969997,
    2130969998,
    2130969999,
    2130970000,
    2130970001,
    2130970002,
    2130970003,
    2130970004,
    2130970005
  };
  public static final int[] ATTRS_19={
    2130968675,
    2130968685,
    2130968687,
    2130969122,
    2130969566,
    2130969614,
    2130969979
  };
  /**
   * The last three ids of ATTRS_20 (2130969629, 2130969631 and 2130969632) are the whole of
   * ATTRS_44, where they sit at positions 0 to 2 rather than 8 to 10.
   */
  public static final int[] ATTRS_20={
    2130968683,
    2130969012,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969115,
    2130969629,
    2130969631,
    2130969632
  };
  public static final int[] ATTRS_21={
    2130968683,
    2130969012,
    2130969379,
    2130969382,
    2130969384,
    2130969385,
    2130969390,
    2130969402,
    2130969403,
    2130969404,
    2130969416,
    2130969574
  };
  public static final int[] ATTRS_22={
    16843840,
    2130968683,
    2130968694,
    2130968695,
    2130968696,
    2130968697,
    2130968698,
    2130968700,
    2130968701,
    2130968702,
    2130969102,
    2130969744,
    2130969747
  };
  public static final int[] ATTRS_23={
    2130968631
  };
  public static final int[] ATTRS_24={
    16843071,
    16843072,
    2130968739,
    2130968740,
    2130968741,
    2130968743,
    2130968744,
    2130968745,
    2130968865,
    2130968866,
    2130968867,
    2130968868,
    2130968869
  };
  /**
   * In ATTRS_25, as in every mixed array here, the ids below 2130968000 come before the larger
   * ones because of the ascending order. The first six positions, 0 to 5, hold the smaller values.
   */
  public static final int[] ATTRS_25={
    16842804,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968765,
    2130968766,
    2130968767,
    2130968768,
    2130968770,
    2130968771,
    2130968772,
    2130968774,
    2130968775,
    2130968776,
    2130968777,
    2130968778,
    2130968779,
    2130968780,
    2130968785,
    2130968786,
    2130968787,
    2130968789,
    2130968809,
    2130968810,
    2130968811,
    2130968812,
    2130968813,
    2130968814,
    2130968815,
    2130969027,
    2130969113,
    2130969143,
    2130969148,
    2130969708,
    2130969744,
    2130969747,
    2130969762,
    2130969896,
    2130969909
  };
  public static final int[] ATTRS_26={
    2130968764,
    2130968781,
    2130968782,
    2130968783,
    2130969742,
    2130969769,
    2130969771
  };
  public static final int[] ATTRS_27={
    2130968819,
    2130968820,
    2130968870,
    2130969040,
    2130969041,
    2130969042,
    2130969043,
    2130969044,
    2130969045,
    2130969046,
    2130969570,
    2130969728,
    2130969730,
    2130969809,
    2130969932,
    2130969933,
    2130969943
  };
  public static final int[] ATTRS_28={
    2130969426,
    2130969427
  };
  public static final int[] ATTRS_29={
    16843173,
    16843551,
    16844359,
    2130968632,
    2130969412
  };
  public static final int[] ATTRS_30={
    16843015,
    2130968730,
    2130968737,
    2130968738
  };
  public static final int[] ATTRS_31={
    2130969408,
    2130969807
  };
  public static final int[] ATTRS_32={
    16842931,
    2130969423,
    2130969424,
    2130969425,
    2130969474,
    2130969487,
    2130969488
  };
  public static final int[] ATTRS_33={
    2130968662,
    2130968663,
    2130968688,
    2130968821,
    2130968998,
    2130969101,
    2130969779,
    2130969916
  };
  public static final int[] ATTRS_34={
    2130969012,
    2130969047,
    2130969113,
    2130969762,
    2130969767
  };
  public static final int[] ATTRS_35={
    2130968692,
    2130968693
  };
  public static final int[] ATTRS_36={
    16842766,
    2130968683,
    2130968684,
    2130968706,
    2130969012,
    2130969027,
    2130969054,
    2130969055,
    2130969113,
    2130969123,
    2130969568,
    2130969681,
    2130969708,
    2130969744,
    2130969747,
    2130969762,
    2130969972
  };
  /**
   * ATTRS_37 holds only 2130968692, the same id found at position 0 of ATTRS_35.
   */
  public static final int[] ATTRS_37={
    2130968692
  };
  public static final int[] ATTRS_38={
    2130969398,
    2130969507
  };
  public static final int[] ATTRS_39={
    2130969088,
    2130969089,
    2130969090,
    2130969091,
    2130969092,
    2130969093,
    2130969094
  };
  public static final int[] ATTRS_40={
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969086,
    2130969095,
    2130969096,
    2130969097,
    2130969969
  };
  public static final int[] ATTRS_41={
    16843017,
    16843264,
    2130969098
  };
  public static final int[] ATTRS_42={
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
  public static final int[] ATTRS_43={
    16843173,
    16844052
  };
  public static final int[] ATTRS_44={
    2130969629,
    2130969631,
    2130969632
  };
  public static final int[] ATTRS_45={
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130968964,
    2130968969,
    2130969573,
    2130969761
  };
  public static final int[] ATTRS_46={
    16842931,
    16842996,
    16842997,
    16843137
  };
  public static final int[] ATTRS_47={
    16843436,
    16843437
  };
  public static final int[] ATTRS_48={
    2130968676,
    2130968677,
    2130968678,
    2130968679
  };
  public static final int[] ATTRS_49={
    2130969543,
    2130969544,
    2130969545,
    2130969546,
    2130969547
  };
  public static final int[] ATTRS_50={
    16843296
  };
  /**
   * ATTRS_51 and ATTRS_36 share several ids. 2130969012, for example, is ATTRS_51[9] but
   * ATTRS_36[4], so each array needs its own constants.
   */
  public static final int[] ATTRS_51={
    16842964,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968683,
    2130968684,
    2130968879,
    2130969012,
    2130969142,
    2130969144,
    2130969145,
    2130969146,
    2130969149,
    2130969150,
    2130969708,
    2130969744,
    2130969747,
    2130969810,
    2130969811
  };
  public static final int[] ATTRS_52={
    2130968763,
    2130969742,
    2130969771
  };
  public static final int[] ATTRS_53={
    16843277,
    2130968942,
    2130968943,
    2130968944,
    2130968945,
    2130969692,
    2130970010,
    2130970011,
    2130970012
  };
  public static final int[] ATTRS_54={
    16843191,
    16843192,
    16843193,
    16843194,
    2130969380,
    2130969391,
    2130969392,
    2130969399,
    2130969400,
    2130969404
  };
  public static final int[] ATTRS_55={
    16843237,
    2130968742,
    2130968765,
    2130968767,
    2130969708,
    2130969744,
    2130969747,
    2130969804,
    2130969810,
    2130969811
  };
  /**
   * ATTRS_56 and ATTRS_57 hold the same two ids in the same order and are still separate objects.
   * Their constants give the same positions.
   */
  public static final int[] ATTRS_56={
    2130968737,
    2130969973
  };
  public static final int[] ATTRS_57={
    2130968737,
    2130969973
  };
  public static final int[] ATTRS_58={
    2130969744,
    2130969747
  };
  public static final int[] ATTRS_59={
    16844159,
    2130969503
  };
  /**
   * ATTRS_60 is ATTRS_59 with 16842804 in front. This shifts both ids of ATTRS_59 up by one
   * position.
   */
  public static final int[] ATTRS_60={
    16842804,
    16844159,
    2130969503
  };
  public static final int[] ATTRS_61={
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232
  };
  public static final int[] ATTRS_62={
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
    2130968591,
    2130968611,
    2130968614,
    2130968633,
    2130968858,
    2130969149,
    2130969150,
    2130969615,
    2130969752,
    2130969949
  };
  public static final int[] ATTRS_63={
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130969680,
    2130969812
  };
  public static final int[] ATTRS_64={
    16842964,
    16842973,
    16843039,
    2130969012,
    2130969107,
    2130969379,
    2130969381,
    2130969383,
    2130969384,
    2130969385,
    2130969386,
    2130969391,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969397,
    2130969401,
    2130969404,
    2130969574
  };
  public static final int[] ATTRS_65={
    16843126,
    16843465,
    2130969626
  };
  public static final int[] ATTRS_66={
    2130969801
  };
  public static final int[] ATTRS_67={
    2130969975
  };
  public static final int[] ATTRS_68={
    2130969628,
    2130969634
  };
  public static final int[] ATTRS_69={
    16842948,
    16842987,
    16842993,
    2130969056,
    2130969057,
    2130969058,
    2130969059,
    2130969060,
    2130969421,
    2130969706,
    2130969778,
    2130969794
  };
  public static final int[] ATTRS_70={
    2130969375
  };
  /**
   * The single id in ATTRS_71, 2130968699, is read through ATTRS_71_INDEX_0.
   */
  public static final int[] ATTRS_71={
    2130968699
  };
  public static final int[] ATTRS_72={
    16842970,
    16843039,
    16843296,
    16843364,
    2130968809,
    2130968849,
    2130968947,
    2130969103,
    2130969151,
    2130969418,
    2130969688,
    2130969689,
    2130969731,
    2130969732,
    2130969813,
    2130969821,
    2130969987
  };
  public static final int[] ATTRS_73={
    2130968874,
    2130968875,
    2130968876,
    2130968877,
    2130968878,
    2130968880,
    2130968881,
    2130968882,
    2130968883,
    2130968884
  };
  public static final int[] ATTRS_74={
    2130969744,
    2130969747,
    2130969810,
    2130969811
  };
  public static final int[] ATTRS_75={
    16842766,
    16842788,
    16843078,
    16843486,
    16843487,
    2130969105,
    2130969106,
    2130969413,
    2130969414,
    2130969917,
    2130969918,
    2130969919,
    2130969924,
    2130969925,
    2130969926,
    2130969954,
    2130969955,
    2130969956,
    2130969957
  };
  public static final int[] ATTRS_76={
    2130969774,
    2130969775,
    2130969776
  };
  public static final int[] ATTRS_77={
    16843039,
    2130968613,
    2130968638,
    2130968680,
    2130968683,
    2130968684,
    2130969012,
    2130969564
  };
  public static final int[] ATTRS_78={
    16842930,
    16843126,
    16843131,
    16843362,
    2130969663
  };
  /**
   * ATTRS_79 repeats the contents of ATTRS_08, but no index constant carries the number of either
   * array.
   */
  public static final int[] ATTRS_79={
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533
  };
  public static final int[] ATTRS_80={
    16843161
  };
  public static final int[] ATTRS_81={
    16843044,
    16843045,
    16843074,
    2130969765,
    2130969787,
    2130969826,
    2130969827,
    2130969831,
    2130969920,
    2130969921,
    2130969922,
    2130969953,
    2130969958,
    2130969959
  };
  /**
   * ATTRS_82 holds only 2130969973, which is also position 1 of ATTRS_56 and of ATTRS_57.
   */
  public static final int[] ATTRS_82={
    2130969973
  };
  public static final int[] ATTRS_83={
    16842754,
    16842994,
    16843087
  };
  public static final int[] ATTRS_84={
    2130969834,
    2130969835,
    2130969836,
    2130969837,
    2130969838,
    2130969839,
    2130969840,
    2130969841,
    2130969842,
    2130969843,
    2130969844,
    2130969845,
    2130969846,
    2130969847,
    2130969848,
    2130969849,
    2130969850,
    2130969851,
    2130969852,
    2130969853,
    2130969854,
    2130969855,
    2130969857,
    2130969858,
    2130969859
  };
  public static final int[] ATTRS_85={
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
    2130969087,
    2130969096,
    2130969865,
    2130969900
  };
  public static final int[] ATTRS_86={
    2130969898
  };
  /**
   * Among the arrays with index constants, ATTRS_87 has the most named positions, covering 0 to 51
   * and 54 to 61. Its 62 ids begin with three values below 2130968000.
   */
  public static final int[] ATTRS_87={
    16842766,
    16842906,
    16843088,
    2130968713,
    2130968714,
    2130968715,
    2130968716,
    2130968717,
    2130968718,
    2130968719,
    2130968720,
    2130968721,
    2130968722,
    2130968723,
    2130968885,
    2130968886,
    2130968887,
    2130968888,
    2130968889,
    2130968890,
    2130969019,
    2130969020,
    2130969021,
    2130969022,
    2130969023,
    2130969024,
    2130969030,
    2130969031,
    2130969032,
    2130969033,
    2130969034,
    2130969036,
    2130969037,
    2130969109,
    2130969110,
    2130969111,
    2130969112,
    2130969116,
    2130969117,
    2130969118,
    2130969119,
    2130969638,
    2130969639,
    2130969640,
    2130969641,
    2130969642,
    2130969656,
    2130969657,
    2130969658,
    2130969677,
    2130969678,
    2130969679,
    2130969744,
    2130969747,
    2130969796,
    2130969797,
    2130969798,
    2130969799,
    2130969800,
    2130969818,
    2130969819,
    2130969820
  };
  /**
   * 16842804, the first id in ATTRS_88, is also at position 0 of ATTRS_16, ATTRS_17, ATTRS_25,
   * ATTRS_60 and ATTRS_90.
   */
  public static final int[] ATTRS_88={
    16842804,
    2130969025,
    2130969026
  };
  public static final int[] ATTRS_89={
    16842927,
    16843072,
    2130968731,
    2130968817,
    2130968818,
    2130968859,
    2130968860,
    2130968861,
    2130968862,
    2130968863,
    2130968864,
    2130969524,
    2130969525,
    2130969565,
    2130969574,
    2130969604,
    2130969605,
    2130969663,
    2130969814,
    2130969815,
    2130969816,
    2130969932,
    2130969934,
    2130969935,
    2130969936,
    2130969937,
    2130969938,
    2130969939,
    2130969940,
    2130969941
  };
  public static final int[] ATTRS_90={
    16842804,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968683
  };
  public static final int[] ATTRS_91={
    16842752,
    16842970,
    2130969630,
    2130969633,
    2130969914
  };
  public static final int[] ATTRS_92={
    16842964,
    2130968683,
    2130968684
  };
  public static final int[] ATTRS_93={
    16842948
  };
  /**
   * ATTRS_94 ends the tables with three ascending ids. No index constant in this class refers to
   * it.
   */
  public static final int[] ATTRS_94={
    16842960,
    16842994,
    16842995
  };
}
