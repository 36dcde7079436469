package com.elsatro.jlpt.data.local.nhk.entities;

/**
 * One item of the NHK news radio lists (NHKService.getNewsRadioList and getNewsRadioListById). No
 * screen reads these lists yet, so the item holds no fields of its own: Gson skips what the server
 * sends.
 */
public class NHKRadioRespBean {
}
