package com.bytedance.ttgame.library.api_common.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an SDK call meant for the SDK's own modules rather than the game.
 */
@Retention(RetentionPolicy.CLASS)
public @interface InternalApi {
}
