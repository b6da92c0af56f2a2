package com.fenvetro.dxmobile.cosmos;

import android.os.Bundle;

/**
 * Follows the deep link carried in a bundle of intent extras, if any.
 */
public interface DeepLinkHandler {

    void checkDeepLinkBundle(Bundle bundle);
}
