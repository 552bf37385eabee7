package com.talvavel.fnbrnews.helper

class Constants {
    companion object{
        /**
         * Each base address is a setting read when used: the JVM system property of its own name
         * over the default.
         */
        private val LEADERBOARDS_BASE_URL get() = System.getProperty("LEADERBOARDS_BASE_URL", "https://stormshield.one/")
        val API_BASE_URL: String get() = System.getProperty("API_BASE_URL", "http://localhost:8765/api/")
        val STATS_BASE_URL: String get() = System.getProperty("STATS_BASE_URL", "http://localhost:8765/stats/")
        /**
         * Unlike the duo and squad paths, the solo path has no platform segment.
         */
        val LEADERBOARDS_SOLO_PC get() = LEADERBOARDS_BASE_URL + "pvp/solo"
        val LEADERBOARDS_DUO_PC get() = LEADERBOARDS_BASE_URL + "pvp/duos/pc"
        val LEADERBOARDS_SQUAD_PC get() = LEADERBOARDS_BASE_URL + "pvp/squads/pc"

        /**
         * Created on first call; later calls return the same instance.
         */
        fun shared(): Constants {
            if (constants == null){
                constants =
                    Constants()
            }
            return constants as Constants
        }

        private var constants: Constants? = null

    }
}
