/*
 * Receives the link that a finished deep-link flow hands back.
 */
package deeplink;

public interface DeepLinkCallback {
  void onSuccess(String link);
}
