/*
 * Adds no members to BaseSpeakingBean; it only gives chat sentences their own type.
 */
package com.elsatro.jlpt.model.biz.speaking;

public class ChatBean extends BaseSpeakingBean
{
}
