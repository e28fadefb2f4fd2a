package com.syvetor.business.fileprovider;

import androidx.core.content.FileProvider;

/** The app's own FileProvider (a subclass, so its manifest entry can't clash with a library's), for content Uris of shared files. */
public class VipGiftFileProvider extends FileProvider {
}
