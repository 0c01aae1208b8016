/*
 * Checks that a quiz built from the current version constant can be constructed.
 */
package com.renmerix.quiz;

import static org.junit.Assert.*;

import org.junit.Test;

public class PjAbstractQuizTest
{
  private static class Quiz extends PjAbstractQuiz
  {
    Quiz()
    {
      super(kVERSION);
    }
  }

  @Test
  public void quizOfThisVersionConstructs()
  {
    assertNotNull(new Quiz());
  }
}
