/*
 * Snapshot of one installed package, kept in the fragment's installedApps map and keyed by package
 * name.
 */
package rentano.auioponhefce.suggest;

final class InstalledApp {
  final SuggestFragment fragment;
  String packageName, versionName;
  int versionCode;

  InstalledApp(SuggestFragment fragment) {
    this.fragment = fragment;
  }
}
