// Stand-in for the Flutter embedding, which no registry serves: there is no Dart engine here, so no
// Flutter page is drawn and no channel is ever called from Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
