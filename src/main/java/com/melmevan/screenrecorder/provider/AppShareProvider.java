/*
 * Subclass of ShareProvider that sets the share authority string each time an instance is
 * constructed.
 */
package com.melmevan.screenrecorder.provider;

import com.bravolia.module.kernel.provider.ShareProvider;

public final class AppShareProvider extends ShareProvider {

    public AppShareProvider() {
        ShareProvider.setAuthority("com.melmevan.screenrecorder.share");
    }
}
