/*
 * Declares four lifecycle operations that a game implementation must provide: start, pause, resume
 * and kill.
 */
package com.solnezo.laser.bricks.breaker;

public interface GameState {
  public void startGame();
  public void pauseGame();  
  public void resumeGame();
  public void killGame();
}
