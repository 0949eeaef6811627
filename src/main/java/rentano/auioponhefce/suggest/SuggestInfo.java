/*
 * Builds one catalogue entry from a Gson JsonObject by reading seven named keys into
 * package-visible fields.
 */
package rentano.auioponhefce.suggest;

import com.google.gson.JsonObject;

/**
 * One app of the catalogue, read from its JSON entry.
 */
final class SuggestInfo {
  String address, topicName, packageName, iconUrl, editionName, size;
  int editionCode;

  /**
   * Every key must be present: Gson's get gives null for a missing key, so the chained getAs call
   * throws NullPointerException. editionCode must also be numeric, or getAsInt throws.
   */
  static SuggestInfo fromJson(JsonObject json) {
    SuggestInfo info = new SuggestInfo();
    info.address = json.get("address").getAsString();
    info.topicName = json.get("topicName").getAsString();
    info.editionCode = json.get("editionCode").getAsInt();
    info.packageName = json.get("packageName").getAsString();
    info.iconUrl = json.get("iconUrl").getAsString();
    info.editionName = json.get("editionName").getAsString();
    info.size = json.get("size").getAsString();
    return info;
  }
}
