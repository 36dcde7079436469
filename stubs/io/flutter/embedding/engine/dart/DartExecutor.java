// Stand-in for the Flutter embedding, which no registry serves: there is no Dart engine here, so no
// Flutter page is drawn and no channel is ever called from Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
