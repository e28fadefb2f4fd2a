/*
 * Stand-in for the Sigmob ad SDK's WindRewardInfo (com.sigmob.windad.rewardVideo): whether the reward is earned.
 */
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {

    private final boolean reward;

    public WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
