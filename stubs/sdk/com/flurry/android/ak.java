// Stand-in for the Flurry analytics SDK's pairing of a context with the agent, as ee reads it.
package com.flurry.android;

import android.content.Context;

final class ak {
    Context a;
    t b;
}
