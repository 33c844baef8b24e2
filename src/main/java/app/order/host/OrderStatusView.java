/*
 * Audio callbacks for an order-status screen, keyed by resource ids.
 */
package app.order.host;

public interface OrderStatusView {
  void playAudio(int audioRes);
  void playAlertAudio(int audioRes);
  void stopAudio();
  void releaseAudio();
}
