/*
 * Keeps one process-wide holder for the game's launch activity, its start intent and the current
 * GameState, which is always one of two HolderState objects. setGameActivity and setGameIntent
 * must run before startGame or killGame, because those hooks use the fields directly. pauseGame
 * and resumeGame swap the current state through setGameState, and setGameState passes the new
 * state to every registered observer.
 */
package com.solnezo.laser.bricks.breaker;

import android.app.Activity;
import android.content.Intent;

import java.util.Observable;

/**
 * Shared holder of the game: the running game activity, the intent that starts the game and the
 * current GameState. Observers are told of every state change.
 */
public class GameHolder extends Observable {

  private static GameHolder instance;

  private final GameState inGameState = new HolderState();
  private final GameState pausedGameState = new HolderState();
  private GameState gameState;
  private Activity gameActivity;
  private Intent gameIntent;

  /**
   * Creates the single holder on first use. It is synchronized so that two threads calling it for
   * the first time cannot each create one.
   */
  public static synchronized GameHolder getInstance() {
    if (instance == null) {
      instance = new GameHolder();
    }
    return instance;
  }

  public void setGameActivity(Activity gameActivity) {
    this.gameActivity = gameActivity;
  }

  public void setGameIntent(Intent gameIntent) {
    this.gameIntent = gameIntent;
  }

  public GameState getGameState() {
    return gameState;
  }

  public void setGameState(GameState gameState) {
    this.gameState = gameState;
    // Observable's notifyObservers sends nothing unless setChanged ran first.
    setChanged();
    notifyObservers(gameState);
  }

  public GameState getInGameState() {
    return inGameState;
  }

  public GameState getPausedGameState() {
    return pausedGameState;
  }

  /**
   * The hooks act on what the holder keeps; the two states differ by which one the holder is in.
   */
  private class HolderState implements GameState {
    /**
     * gameActivity has to be set by now. If it is still null, this throws a NullPointerException.
     */
    public void startGame() {
      gameActivity.startActivity(gameIntent);
    }

    public void pauseGame() {
      setGameState(pausedGameState);
    }

    public void resumeGame() {
      setGameState(inGameState);
    }

    /**
     * This ends the stored activity, not the activity that calls the hook.
     */
    public void killGame() {
      gameActivity.finish();
    }
  }
}
