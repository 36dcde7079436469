/*
 * Integer IDs for 26 raw resources named ic_head. The values rise by one per field, from
 * 2131755009 to 2131755034, in the order the names sort as text rather than by number.
 */
package com.elsatro.jlpt;

public final class R$raw {
    public static final int ic_head_1 = 2131755009;
    public static final int ic_head_2 = 2131755010;
    public static final int ic_head_3 = 2131755011;
    public static final int ic_head_4 = 2131755012;
    public static final int ic_head_f_1 = 2131755013;
    public static final int ic_head_f_2 = 2131755014;
    public static final int ic_head_f_3 = 2131755015;
    public static final int ic_head_f_4 = 2131755016;
    public static final int ic_head_f_5 = 2131755017;
    public static final int ic_head_f_6 = 2131755018;
    public static final int ic_head_m_1 = 2131755019;
    public static final int ic_head_m_10 = 2131755020;
    public static final int ic_head_m_11 = 2131755021;
    public static final int ic_head_m_12 = 2131755022;
    public static final int ic_head_m_13 = 2131755023;
    public static final int ic_head_m_14 = 2131755024;
    public static final int ic_head_m_15 = 2131755025;
    public static final int ic_head_m_16 = 2131755026;
    /**
     * Adding N-1 to ic_head_m_1 does not give ic_head_m_N once N passes 9: ic_head_m_1 + 1 is
     * ic_head_m_10 (2131755020), not ic_head_m_2 (2131755027).
     */
    public static final int ic_head_m_2 = 2131755027;
    public static final int ic_head_m_3 = 2131755028;
    public static final int ic_head_m_4 = 2131755029;
    public static final int ic_head_m_5 = 2131755030;
    public static final int ic_head_m_6 = 2131755031;
    public static final int ic_head_m_7 = 2131755032;
    public static final int ic_head_m_8 = 2131755033;
    public static final int ic_head_m_9 = 2131755034;
}
