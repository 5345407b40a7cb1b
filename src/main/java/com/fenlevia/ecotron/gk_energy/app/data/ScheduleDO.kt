/*
 * Pairs an on and off job id with their times; ids start at zero and strings start empty.
 */
package com.fenlevia.ecotron.gk_energy.app.data

class ScheduleDO {

    var onJobId = 0
    var offJobId = 0
    var creationDate: String = ""
    var onTime: String = ""
    var offTime: String = ""
}
