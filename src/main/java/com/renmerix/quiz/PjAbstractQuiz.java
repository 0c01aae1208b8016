/*
 * Abstract quiz base whose version-taking constructor ends the JVM on any version mismatch.
 */
package com.renmerix.quiz;

public abstract class PjAbstractQuiz {
	
	public static final float kVERSION = 1.1f;
	
	public PjAbstractQuiz() {
	}
	
	public PjAbstractQuiz(float engineVersion) {
		// Exact float equality: only 1.1f passes, while 1.0f prints the message and exits with -1.
		if (kVERSION != engineVersion) {
			System.out.println("Quiz incompatible with installed RenmeRix framework.");
			System.exit(-1);
		}
	}
	
}
