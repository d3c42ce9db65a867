package app.labels

import albezo.com.albezo.data.quotation.QuotationHeader
import albezo.com.albezo.data.quotation.QuotationTeam
import albezo.com.albezo.data.quotation.QuotationTime
import odds.OddsGroup
import quotes.QuoteType
import util.CodeTable

/**
 * Holds only the ordinal-to-branch lookup tables; nothing here formats text by itself.
 */
object QuotationFormatter {

    // Lookup tables that map enum ordinals to the branch numbers used by the formatting switches.
    object OddsCaseMaps {
        val quotationTimeMap: IntArray
        val ordinalMap: IntArray
        val quotationHeaderMap: IntArray
        val quotationTeamMap: IntArray
        val oddsGroupMap: IntArray
        val quoteTypeMap: IntArray

        /**
         * All six tables are built once, when OddsCaseMaps is first touched. An ordinal past the
         * end of a table throws at that moment and fails class initialization, so every later
         * access to these tables fails too.
         */
        init {
            // A constant left unassigned in any of these tables reads as 0, which matches no
            // branch number here, so a switch over the table takes its default path for it.
            val timeCases = IntArray(QuotationTime.values().size)
            // Branch numbers start at 1 and are dense per table, so 0 is never a real case. For
            // example, FULL_TIME maps to 1 and PENALTIES to 7.
            timeCases[QuotationTime.FULL_TIME.ordinal] = 1
            timeCases[QuotationTime.FIRST_TIME.ordinal] = 2
            timeCases[QuotationTime.SECOND_TIME.ordinal] = 3
            timeCases[QuotationTime.FULL_MATCH.ordinal] = 4
            timeCases[QuotationTime.OVERTIME.ordinal] = 5
            timeCases[QuotationTime.OVERTIME_FIRST_TIME.ordinal] = 6
            timeCases[QuotationTime.PENALTIES.ordinal] = 7
            quotationTimeMap = timeCases
            // Only the first six slots get branches, so this table assumes CodeTable.values(6)
            // returns at least six entries. Any entries beyond six stay 0.
            val ordinalCases = IntArray(CodeTable.values(6).size)
            // Maps ordinals 0 to 5 to branches 1 to 6, a plain shift by one, e.g. ordinal 3 gives
            // branch 4.
            ordinalCases[0] = 1
            ordinalCases[1] = 2
            ordinalCases[2] = 3
            ordinalCases[3] = 4
            ordinalCases[4] = 5
            ordinalCases[5] = 6
            ordinalMap = ordinalCases
            // Only UNDER, OVER and EXACTLY get branches (1 to 3); any other QuotationHeader
            // constant reads as 0.
            val headerCases = IntArray(QuotationHeader.values().size)
            headerCases[QuotationHeader.UNDER.ordinal] = 1
            headerCases[QuotationHeader.OVER.ordinal] = 2
            headerCases[QuotationHeader.EXACTLY.ordinal] = 3
            quotationHeaderMap = headerCases
            // HOME, AWAY and DRAW take branches 1 to 3, and the three combined outcomes take 4 to
            // 6.
            val teamCases = IntArray(QuotationTeam.values().size)
            teamCases[QuotationTeam.HOME.ordinal] = 1
            teamCases[QuotationTeam.AWAY.ordinal] = 2
            teamCases[QuotationTeam.DRAW.ordinal] = 3
            teamCases[QuotationTeam.HOME_DRAW.ordinal] = 4
            teamCases[QuotationTeam.HOME_AWAY.ordinal] = 5
            teamCases[QuotationTeam.DRAW_AWAY.ordinal] = 6
            quotationTeamMap = teamCases
            // Written by raw ordinal like typeCases. Index 40 is the highest one set, so OddsGroup
            // needs at least 41 constants. Ordinals 3, 4, 18 to 26 and 30 are never set and stay
            // 0.
            val groupCases = IntArray(OddsGroup.values().size)
            // Branch order here differs from ordinal order. Ordinal 17 gets branch 1 ahead of
            // ordinals 0 to 2, and ordinals 16 and 15 are swapped (24, 25), so the switches depend
            // on these exact pairs, not on sorted order.
            groupCases[17] = 1
            groupCases[31] = 2
            groupCases[32] = 3
            groupCases[33] = 4
            groupCases[34] = 5
            groupCases[35] = 6
            groupCases[36] = 7
            groupCases[37] = 8
            groupCases[38] = 9
            groupCases[39] = 10
            groupCases[0] = 11
            groupCases[1] = 12
            groupCases[2] = 13
            groupCases[5] = 14
            groupCases[6] = 15
            groupCases[7] = 16
            groupCases[8] = 17
            groupCases[9] = 18
            groupCases[10] = 19
            groupCases[11] = 20
            groupCases[12] = 21
            groupCases[13] = 22
            groupCases[14] = 23
            // Ordinal 16 is assigned before 15 on purpose: 16 gets branch 24 and 15 gets 25. Keep
            // the pair as written.
            groupCases[16] = 24
            groupCases[15] = 25
            groupCases[27] = 26
            groupCases[28] = 27
            // Ordinal 40 takes branch 28, placed between 28 and 29, so branch numbers do not
            // follow ordinal order here either.
            groupCases[40] = 28
            groupCases[29] = 29
            oddsGroupMap = groupCases
            // Entries are written by raw ordinal, so reordering, inserting or removing a QuoteType
            // constant silently moves a branch onto a different type. The array is sized from
            // QuoteType.values(), so the highest index written here (370) requires at least 371
            // constants, or init throws ArrayIndexOutOfBoundsException.
            val typeCases = IntArray(QuoteType.values().size)
            // Ordinals 309 to 311 are interleaved with 0 to 2 (branches 1 to 6). Branch numbers
            // follow this listing order, not ordinal order.
            typeCases[0] = 1
            typeCases[309] = 2
            typeCases[1] = 3
            typeCases[311] = 4
            typeCases[2] = 5
            typeCases[310] = 6
            typeCases[3] = 7
            typeCases[4] = 8
            typeCases[6] = 9
            typeCases[7] = 10
            typeCases[8] = 11
            typeCases[9] = 12
            typeCases[10] = 13
            typeCases[11] = 14
            typeCases[12] = 15
            typeCases[13] = 16
            typeCases[14] = 17
            typeCases[15] = 18
            typeCases[16] = 19
            typeCases[17] = 20
            typeCases[18] = 21
            typeCases[19] = 22
            typeCases[20] = 23
            typeCases[21] = 24
            typeCases[22] = 25
            typeCases[23] = 26
            typeCases[24] = 27
            typeCases[25] = 28
            typeCases[26] = 29
            typeCases[27] = 30
            typeCases[28] = 31
            typeCases[37] = 32
            typeCases[38] = 33
            typeCases[39] = 34
            typeCases[40] = 35
            typeCases[41] = 36
            typeCases[43] = 37
            typeCases[42] = 38
            typeCases[44] = 39
            typeCases[29] = 40
            typeCases[30] = 41
            typeCases[31] = 42
            typeCases[32] = 43
            typeCases[33] = 44
            typeCases[34] = 45
            typeCases[35] = 46
            typeCases[36] = 47
            typeCases[45] = 48
            typeCases[52] = 49
            typeCases[53] = 50
            typeCases[54] = 51
            typeCases[46] = 52
            typeCases[47] = 53
            typeCases[48] = 54
            typeCases[49] = 55
            typeCases[50] = 56
            typeCases[51] = 57
            typeCases[56] = 58
            typeCases[57] = 59
            typeCases[58] = 60
            typeCases[59] = 61
            typeCases[60] = 62
            typeCases[61] = 63
            typeCases[62] = 64
            typeCases[63] = 65
            typeCases[64] = 66
            typeCases[65] = 67
            typeCases[66] = 68
            typeCases[278] = 69
            typeCases[279] = 70
            typeCases[67] = 71
            typeCases[68] = 72
            typeCases[69] = 73
            typeCases[70] = 74
            typeCases[71] = 75
            typeCases[72] = 76
            typeCases[73] = 77
            typeCases[74] = 78
            typeCases[75] = 79
            typeCases[76] = 80
            typeCases[77] = 81
            typeCases[78] = 82
            typeCases[79] = 83
            typeCases[80] = 84
            typeCases[93] = 85
            typeCases[94] = 86
            typeCases[95] = 87
            typeCases[248] = 88
            typeCases[249] = 89
            typeCases[250] = 90
            typeCases[251] = 91
            typeCases[252] = 92
            typeCases[253] = 93
            typeCases[254] = 94
            typeCases[255] = 95
            typeCases[256] = 96
            typeCases[257] = 97
            typeCases[258] = 98
            typeCases[259] = 99
            typeCases[260] = 100
            typeCases[261] = 101
            // In the 262 to 276 range the ordinals come in pairs from two interleaved runs, e.g.
            // 264 then 271 give branches 103 and 104, and 263 then 270 give 105 and 106.
            typeCases[262] = 102
            typeCases[264] = 103
            typeCases[271] = 104
            typeCases[263] = 105
            typeCases[270] = 106
            typeCases[266] = 107
            typeCases[272] = 108
            typeCases[265] = 109
            typeCases[273] = 110
            typeCases[267] = 111
            typeCases[274] = 112
            typeCases[268] = 113
            typeCases[275] = 114
            typeCases[269] = 115
            typeCases[276] = 116
            // Same pairing pattern: 280 to 283 alternate with 284 to 287 (branches 117 to 124),
            // then 288 to 291 alternate with 292 to 295 (125 to 132).
            typeCases[280] = 117
            typeCases[284] = 118
            typeCases[281] = 119
            typeCases[285] = 120
            typeCases[282] = 121
            typeCases[286] = 122
            typeCases[283] = 123
            typeCases[287] = 124
            typeCases[288] = 125
            typeCases[292] = 126
            typeCases[289] = 127
            typeCases[293] = 128
            typeCases[290] = 129
            typeCases[294] = 130
            typeCases[291] = 131
            typeCases[295] = 132
            typeCases[98] = 133
            typeCases[99] = 134
            typeCases[100] = 135
            typeCases[101] = 136
            typeCases[102] = 137
            typeCases[103] = 138
            typeCases[104] = 139
            typeCases[244] = 140
            typeCases[245] = 141
            typeCases[246] = 142
            typeCases[247] = 143
            typeCases[105] = 144
            typeCases[106] = 145
            typeCases[107] = 146
            typeCases[108] = 147
            typeCases[112] = 148
            typeCases[113] = 149
            typeCases[111] = 150
            typeCases[114] = 151
            typeCases[115] = 152
            typeCases[116] = 153
            typeCases[117] = 154
            typeCases[118] = 155
            typeCases[119] = 156
            typeCases[120] = 157
            typeCases[121] = 158
            typeCases[122] = 159
            typeCases[124] = 160
            typeCases[123] = 161
            typeCases[125] = 162
            typeCases[126] = 163
            typeCases[127] = 164
            typeCases[128] = 165
            typeCases[129] = 166
            typeCases[130] = 167
            typeCases[131] = 168
            typeCases[132] = 169
            typeCases[133] = 170
            typeCases[134] = 171
            typeCases[138] = 172
            typeCases[139] = 173
            typeCases[140] = 174
            typeCases[141] = 175
            typeCases[142] = 176
            typeCases[143] = 177
            typeCases[144] = 178
            typeCases[148] = 179
            typeCases[149] = 180
            typeCases[150] = 181
            typeCases[109] = 182
            typeCases[110] = 183
            typeCases[296] = 184
            typeCases[55] = 185
            typeCases[190] = 186
            typeCases[191] = 187
            typeCases[81] = 188
            typeCases[277] = 189
            // Ordinals 5, 55, 81 and 97 sit far from their neighbours in this listing. Ordinal 5
            // is given branch 190 rather than a low number, so do not infer a branch from an
            // ordinal's position.
            typeCases[5] = 190
            typeCases[136] = 191
            typeCases[137] = 192
            typeCases[196] = 193
            typeCases[155] = 194
            typeCases[240] = 195
            typeCases[145] = 196
            typeCases[156] = 197
            typeCases[157] = 198
            typeCases[158] = 199
            typeCases[241] = 200
            typeCases[242] = 201
            typeCases[243] = 202
            typeCases[84] = 203
            typeCases[85] = 204
            typeCases[86] = 205
            typeCases[87] = 206
            typeCases[88] = 207
            typeCases[89] = 208
            typeCases[90] = 209
            typeCases[91] = 210
            typeCases[92] = 211
            typeCases[135] = 212
            typeCases[324] = 213
            typeCases[325] = 214
            typeCases[326] = 215
            typeCases[327] = 216
            typeCases[328] = 217
            typeCases[329] = 218
            typeCases[151] = 219
            typeCases[152] = 220
            typeCases[153] = 221
            typeCases[154] = 222
            typeCases[228] = 223
            typeCases[229] = 224
            typeCases[230] = 225
            typeCases[231] = 226
            typeCases[232] = 227
            typeCases[233] = 228
            typeCases[234] = 229
            typeCases[235] = 230
            typeCases[159] = 231
            typeCases[160] = 232
            typeCases[161] = 233
            typeCases[162] = 234
            typeCases[163] = 235
            typeCases[164] = 236
            typeCases[165] = 237
            typeCases[166] = 238
            typeCases[167] = 239
            typeCases[168] = 240
            typeCases[169] = 241
            typeCases[170] = 242
            typeCases[171] = 243
            typeCases[172] = 244
            typeCases[173] = 245
            typeCases[174] = 246
            typeCases[175] = 247
            typeCases[176] = 248
            typeCases[177] = 249
            typeCases[178] = 250
            typeCases[179] = 251
            typeCases[180] = 252
            typeCases[184] = 253
            typeCases[185] = 254
            typeCases[186] = 255
            typeCases[187] = 256
            typeCases[188] = 257
            typeCases[189] = 258
            typeCases[193] = 259
            typeCases[194] = 260
            typeCases[195] = 261
            typeCases[197] = 262
            typeCases[198] = 263
            typeCases[199] = 264
            typeCases[200] = 265
            typeCases[201] = 266
            typeCases[202] = 267
            typeCases[203] = 268
            typeCases[204] = 269
            typeCases[205] = 270
            typeCases[206] = 271
            typeCases[207] = 272
            typeCases[208] = 273
            typeCases[209] = 274
            typeCases[210] = 275
            typeCases[211] = 276
            typeCases[212] = 277
            typeCases[213] = 278
            typeCases[214] = 279
            typeCases[215] = 280
            typeCases[216] = 281
            typeCases[217] = 282
            typeCases[218] = 283
            typeCases[219] = 284
            // Triplets from three runs: 222, 297 and 303 give branches 285 to 287, continuing up
            // to 227, 302 and 308 giving 300 to 302.
            typeCases[222] = 285
            typeCases[297] = 286
            typeCases[303] = 287
            typeCases[223] = 288
            typeCases[298] = 289
            typeCases[304] = 290
            typeCases[224] = 291
            typeCases[299] = 292
            typeCases[305] = 293
            typeCases[225] = 294
            typeCases[300] = 295
            typeCases[306] = 296
            typeCases[226] = 297
            typeCases[301] = 298
            typeCases[307] = 299
            typeCases[227] = 300
            typeCases[302] = 301
            typeCases[308] = 302
            typeCases[236] = 303
            typeCases[237] = 304
            typeCases[238] = 305
            typeCases[239] = 306
            // Triplets again for 330 to 332 with 348 to 350 and 353 to 355. After that the listing
            // falls back to mostly ascending ordinals, with a few out of place: 351 and 356 after
            // 336, 347 before 346, and 352 before 357.
            typeCases[330] = 307
            typeCases[348] = 308
            typeCases[353] = 309
            typeCases[331] = 310
            typeCases[349] = 311
            typeCases[354] = 312
            typeCases[332] = 313
            typeCases[350] = 314
            typeCases[355] = 315
            typeCases[333] = 316
            typeCases[334] = 317
            typeCases[335] = 318
            typeCases[336] = 319
            typeCases[351] = 320
            typeCases[356] = 321
            typeCases[337] = 322
            typeCases[338] = 323
            typeCases[339] = 324
            typeCases[340] = 325
            typeCases[341] = 326
            typeCases[342] = 327
            typeCases[343] = 328
            typeCases[344] = 329
            typeCases[345] = 330
            typeCases[347] = 331
            typeCases[346] = 332
            typeCases[352] = 333
            typeCases[357] = 334
            typeCases[358] = 335
            typeCases[359] = 336
            typeCases[360] = 337
            typeCases[361] = 338
            typeCases[362] = 339
            typeCases[363] = 340
            typeCases[364] = 341
            typeCases[365] = 342
            typeCases[366] = 343
            typeCases[367] = 344
            typeCases[368] = 345
            // Ordinal 369 is skipped, so it stays 0 and falls to the default branch. Branch 347,
            // the last one, goes to ordinal 97.
            typeCases[370] = 346
            typeCases[97] = 347
            // Branch numbers 1 to 347 must each appear exactly once. Giving two ordinals the same
            // branch merges their switch cases, and a branch number with no entry makes its case
            // unreachable.
            quoteTypeMap = typeCases
        }
    }
}
