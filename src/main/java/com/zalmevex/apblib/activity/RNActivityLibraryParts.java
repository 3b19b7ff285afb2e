package com.zalmevex.apblib.activity;

import com.facebook.react.ReactInstanceManagerBuilder;
import com.zalmevex.apblib.BuildConfig;
import com.horcrux.svg.SvgPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import config.ConfigPackage;
import extra.ExtraPackage;
import reactcore.ReactLibraryPackage;
import shared.IndexedPackage;

/**
 * RNActivity's registrations of the React Native community packages (reanimated, svg,
 * react-native-config and the autolinked ones), moved here unchanged and in their order; they are
 * npm packages that no registry here serves, so this file stays out of the build.
 */
final class RNActivityLibraryParts {
    static void addCommunityPackages(ReactInstanceManagerBuilder builder) {
        builder.addPackage(new ReactLibraryPackage(1));
        builder.addPackage(new ReanimatedPackage());
        builder.addPackage(new IndexedPackage(19));
        builder.addPackage(new IndexedPackage(24));
        builder.addPackage(new SvgPackage());
        builder.addPackage(new IndexedPackage(13));
        builder.addPackage(new IndexedPackage(12));
        builder.addPackage(new IndexedPackage(1));
        builder.addPackage(new IndexedPackage(9));
        builder.addPackage(new IndexedPackage(21));
        builder.addPackage(new IndexedPackage(20));
        builder.addPackage(new ConfigPackage(BuildConfig.class));
        builder.addPackage(new ExtraPackage());
        builder.addPackage(new IndexedPackage(2));
    }
}
