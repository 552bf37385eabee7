package com.talvavel.fnbrnews.helper

class Constants {
    companion object{
        private const val LEADERBOARDS_BASE_URL = "https://stormshield.one/"
        /**
         * Unlike the duo and squad paths, the solo path has no platform segment.
         */
        const val LEADERBOARDS_SOLO_PC = LEADERBOARDS_BASE_URL + "pvp/solo"
        const val LEADERBOARDS_DUO_PC = LEADERBOARDS_BASE_URL + "pvp/duos/pc"
        const val LEADERBOARDS_SQUAD_PC = LEADERBOARDS_BASE_URL + "pvp/squads/pc"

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
