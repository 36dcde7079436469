/*
 * Resource IDs for four XML resources, numbered consecutively from 0x7f140000 to 0x7f140003.
 */
package com.elsatro.jlpt;

public final class R$xml {
    public static final int csj_provider_paths = 0x7f140000;
    public static final int keep = 0x7f140001;
    public static final int network_security_config = 0x7f140002;
    public static final int provider_paths = 0x7f140003;
}
