package com.fenvarix.pojos;

import com.cybetor.pojos.Leader;

import java.util.List;

/**
 * One score card: the company total (locId null) or one location, with its tiles and leaders.
 */
public class ScoreCardVo {

    private final String name;
    private final String locId;
    private final List<Metric> metrics;
    private final List<Leader> leaders;

    public ScoreCardVo(String name, String locId, List<Metric> metrics, List<Leader> leaders) {
        this.name = name;
        this.locId = locId;
        this.metrics = metrics;
        this.leaders = leaders;
    }

    public String getName() {
        return name;
    }

    public String getLocId() {
        return locId;
    }

    public List<Metric> getMetrics() {
        return metrics;
    }

    public List<Leader> getLeaders() {
        return leaders;
    }
}
