package app.velvavel.adapter;

/**
 * Marks a screen that hosts the reward and redemption lists. It declares no callbacks.
 */
public interface RedeemListener {
}
