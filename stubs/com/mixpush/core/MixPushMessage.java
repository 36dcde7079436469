// Stand-in for MixPush's message (com.mixpush.core), which no registry serves: the push service is
// never reached, so no message ever arrives.
package com.mixpush.core;

public class MixPushMessage {
}
