package app.resources;

/**
 * Android resource ids, one per letter and index.
 */
public final class ResourceIds {

	/* Upper case */

	public static final int resIdUpperA;
	/**
	 * Each letter has a base field and five indexed fields with suffixes 0 to 4, repeated for
	 * upper and lower case, so there are 312 fields in all. Every field is a blank final, so each
	 * one must be assigned exactly once in the static block below. Adding or removing a field here
	 * without the matching change there fails to compile.
	 */
	public static final int resIdUpperA0;
	public static final int resIdUpperA1;
	public static final int resIdUpperA2;
	public static final int resIdUpperA3;
	public static final int resIdUpperA4;

	public static final int resIdUpperB;
	public static final int resIdUpperB0;
	public static final int resIdUpperB1;
	public static final int resIdUpperB2;
	public static final int resIdUpperB3;
	public static final int resIdUpperB4;

	public static final int resIdUpperC;
	public static final int resIdUpperC0;
	public static final int resIdUpperC1;
	public static final int resIdUpperC2;
	public static final int resIdUpperC3;
	public static final int resIdUpperC4;

	public static final int resIdUpperD;
	public static final int resIdUpperD0;
	public static final int resIdUpperD1;
	public static final int resIdUpperD2;
	public static final int resIdUpperD3;
	public static final int resIdUpperD4;

	public static final int resIdUpperE;
	public static final int resIdUpperE0;
	public static final int resIdUpperE1;
	public static final int resIdUpperE2;
	public static final int resIdUpperE3;
	public static final int resIdUpperE4;

	public static final int resIdUpperF;
	public static final int resIdUpperF0;
	public static final int resIdUpperF1;
	public static final int resIdUpperF2;
	public static final int resIdUpperF3;
	public static final int resIdUpperF4;

	public static final int resIdUpperG;
	public static final int resIdUpperG0;
	public static final int resIdUpperG1;
	public static final int resIdUpperG2;
	public static final int resIdUpperG3;
	public static final int resIdUpperG4;

	public static final int resIdUpperH;
	public static final int resIdUpperH0;
	public static final int resIdUpperH1;
	public static final int resIdUpperH2;
	public static final int resIdUpperH3;
	public static final int resIdUpperH4;

	public static final int resIdUpperI;
	public static final int resIdUpperI0;
	public static final int resIdUpperI1;
	public static final int resIdUpperI2;
	public static final int resIdUpperI3;
	public static final int resIdUpperI4;

	public static final int resIdUpperJ;
	public static final int resIdUpperJ0;
	public static final int resIdUpperJ1;
	public static final int resIdUpperJ2;
	public static final int resIdUpperJ3;
	public static final int resIdUpperJ4;

	public static final int resIdUpperK;
	public static final int resIdUpperK0;
	public static final int resIdUpperK1;
	public static final int resIdUpperK2;
	public static final int resIdUpperK3;
	public static final int resIdUpperK4;

	public static final int resIdUpperL;
	public static final int resIdUpperL0;
	public static final int resIdUpperL1;
	public static final int resIdUpperL2;
	public static final int resIdUpperL3;
	public static final int resIdUpperL4;

	public static final int resIdUpperM;
	public static final int resIdUpperM0;
	public static final int resIdUpperM1;
	public static final int resIdUpperM2;
	public static final int resIdUpperM3;
	public static final int resIdUpperM4;

	public static final int resIdUpperN;
	public static final int resIdUpperN0;
	public static final int resIdUpperN1;
	public static final int resIdUpperN2;
	public static final int resIdUpperN3;
	public static final int resIdUpperN4;

	public static final int resIdUpperO;
	public static final int resIdUpperO0;
	public static final int resIdUpperO1;
	public static final int resIdUpperO2;
	public static final int resIdUpperO3;
	public static final int resIdUpperO4;

	public static final int resIdUpperP;
	public static final int resIdUpperP0;
	public static final int resIdUpperP1;
	public static final int resIdUpperP2;
	public static final int resIdUpperP3;
	public static final int resIdUpperP4;

	public static final int resIdUpperQ;
	public static final int resIdUpperQ0;
	public static final int resIdUpperQ1;
	public static final int resIdUpperQ2;
	public static final int resIdUpperQ3;
	public static final int resIdUpperQ4;

	public static final int resIdUpperR;
	public static final int resIdUpperR0;
	public static final int resIdUpperR1;
	public static final int resIdUpperR2;
	public static final int resIdUpperR3;
	public static final int resIdUpperR4;

	public static final int resIdUpperS;
	public static final int resIdUpperS0;
	public static final int resIdUpperS1;
	public static final int resIdUpperS2;
	public static final int resIdUpperS3;
	public static final int resIdUpperS4;

	public static final int resIdUpperT;
	public static final int resIdUpperT0;
	public static final int resIdUpperT1;
	public static final int resIdUpperT2;
	public static final int resIdUpperT3;
	public static final int resIdUpperT4;

	public static final int resIdUpperU;
	public static final int resIdUpperU0;
	public static final int resIdUpperU1;
	public static final int resIdUpperU2;
	public static final int resIdUpperU3;
	public static final int resIdUpperU4;

	public static final int resIdUpperV;
	public static final int resIdUpperV0;
	public static final int resIdUpperV1;
	public static final int resIdUpperV2;
	public static final int resIdUpperV3;
	public static final int resIdUpperV4;

	public static final int resIdUpperW;
	public static final int resIdUpperW0;
	public static final int resIdUpperW1;
	public static final int resIdUpperW2;
	public static final int resIdUpperW3;
	public static final int resIdUpperW4;

	public static final int resIdUpperX;
	public static final int resIdUpperX0;
	public static final int resIdUpperX1;
	public static final int resIdUpperX2;
	public static final int resIdUpperX3;
	public static final int resIdUpperX4;

	public static final int resIdUpperY;
	public static final int resIdUpperY0;
	public static final int resIdUpperY1;
	public static final int resIdUpperY2;
	public static final int resIdUpperY3;
	public static final int resIdUpperY4;

	public static final int resIdUpperZ;
	public static final int resIdUpperZ0;
	public static final int resIdUpperZ1;
	public static final int resIdUpperZ2;
	public static final int resIdUpperZ3;
	public static final int resIdUpperZ4;

	/* Lower case */

	public static final int resIdLowerA;
	public static final int resIdLowerA0;
	public static final int resIdLowerA1;
	public static final int resIdLowerA2;
	public static final int resIdLowerA3;
	public static final int resIdLowerA4;

	public static final int resIdLowerB;
	public static final int resIdLowerB0;
	public static final int resIdLowerB1;
	public static final int resIdLowerB2;
	public static final int resIdLowerB3;
	public static final int resIdLowerB4;

	public static final int resIdLowerC;
	public static final int resIdLowerC0;
	public static final int resIdLowerC1;
	public static final int resIdLowerC2;
	public static final int resIdLowerC3;
	public static final int resIdLowerC4;

	public static final int resIdLowerD;
	public static final int resIdLowerD0;
	public static final int resIdLowerD1;
	public static final int resIdLowerD2;
	public static final int resIdLowerD3;
	public static final int resIdLowerD4;

	public static final int resIdLowerE;
	public static final int resIdLowerE0;
	public static final int resIdLowerE1;
	public static final int resIdLowerE2;
	public static final int resIdLowerE3;
	public static final int resIdLowerE4;

	public static final int resIdLowerF;
	public static final int resIdLowerF0;
	public static final int resIdLowerF1;
	public static final int resIdLowerF2;
	public static final int resIdLowerF3;
	public static final int resIdLowerF4;

	public static final int resIdLowerG;
	public static final int resIdLowerG0;
	public static final int resIdLowerG1;
	public static final int resIdLowerG2;
	public static final int resIdLowerG3;
	public static final int resIdLowerG4;

	public static final int resIdLowerH;
	public static final int resIdLowerH0;
	public static final int resIdLowerH1;
	public static final int resIdLowerH2;
	public static final int resIdLowerH3;
	public static final int resIdLowerH4;

	public static final int resIdLowerI;
	public static final int resIdLowerI0;
	public static final int resIdLowerI1;
	public static final int resIdLowerI2;
	public static final int resIdLowerI3;
	public static final int resIdLowerI4;

	public static final int resIdLowerJ;
	public static final int resIdLowerJ0;
	public static final int resIdLowerJ1;
	public static final int resIdLowerJ2;
	public static final int resIdLowerJ3;
	public static final int resIdLowerJ4;

	public static final int resIdLowerK;
	public static final int resIdLowerK0;
	public static final int resIdLowerK1;
	public static final int resIdLowerK2;
	public static final int resIdLowerK3;
	public static final int resIdLowerK4;

	public static final int resIdLowerL;
	public static final int resIdLowerL0;
	public static final int resIdLowerL1;
	public static final int resIdLowerL2;
	public static final int resIdLowerL3;
	public static final int resIdLowerL4;

	public static final int resIdLowerM;
	public static final int resIdLowerM0;
	public static final int resIdLowerM1;
	public static final int resIdLowerM2;
	public static final int resIdLowerM3;
	public static final int resIdLowerM4;

	public static final int resIdLowerN;
	public static final int resIdLowerN0;
	public static final int resIdLowerN1;
	public static final int resIdLowerN2;
	public static final int resIdLowerN3;
	public static final int resIdLowerN4;

	public static final int resIdLowerO;
	public static final int resIdLowerO0;
	public static final int resIdLowerO1;
	public static final int resIdLowerO2;
	public static final int resIdLowerO3;
	public static final int resIdLowerO4;

	public static final int resIdLowerP;
	public static final int resIdLowerP0;
	public static final int resIdLowerP1;
	public static final int resIdLowerP2;
	public static final int resIdLowerP3;
	public static final int resIdLowerP4;

	public static final int resIdLowerQ;
	public static final int resIdLowerQ0;
	public static final int resIdLowerQ1;
	public static final int resIdLowerQ2;
	public static final int resIdLowerQ3;
	public static final int resIdLowerQ4;

	public static final int resIdLowerR;
	public static final int resIdLowerR0;
	public static final int resIdLowerR1;
	public static final int resIdLowerR2;
	public static final int resIdLowerR3;
	public static final int resIdLowerR4;

	public static final int resIdLowerS;
	public static final int resIdLowerS0;
	public static final int resIdLowerS1;
	public static final int resIdLowerS2;
	public static final int resIdLowerS3;
	public static final int resIdLowerS4;

	public static final int resIdLowerT;
	public static final int resIdLowerT0;
	public static final int resIdLowerT1;
	public static final int resIdLowerT2;
	public static final int resIdLowerT3;
	public static final int resIdLowerT4;

	public static final int resIdLowerU;
	public static final int resIdLowerU0;
	public static final int resIdLowerU1;
	public static final int resIdLowerU2;
	public static final int resIdLowerU3;
	public static final int resIdLowerU4;

	public static final int resIdLowerV;
	public static final int resIdLowerV0;
	public static final int resIdLowerV1;
	public static final int resIdLowerV2;
	public static final int resIdLowerV3;
	public static final int resIdLowerV4;

	public static final int resIdLowerW;
	public static final int resIdLowerW0;
	public static final int resIdLowerW1;
	public static final int resIdLowerW2;
	public static final int resIdLowerW3;
	public static final int resIdLowerW4;

	public static final int resIdLowerX;
	public static final int resIdLowerX0;
	public static final int resIdLowerX1;
	public static final int resIdLowerX2;
	public static final int resIdLowerX3;
	public static final int resIdLowerX4;

	public static final int resIdLowerY;
	public static final int resIdLowerY0;
	public static final int resIdLowerY1;
	public static final int resIdLowerY2;
	public static final int resIdLowerY3;
	public static final int resIdLowerY4;

	public static final int resIdLowerZ;
	public static final int resIdLowerZ0;
	public static final int resIdLowerZ1;
	public static final int resIdLowerZ2;
	public static final int resIdLowerZ3;
	public static final int resIdLowerZ4;

	static {
		/* Upper case */

		resIdUpperA 	= 	2131558466	;
		// The values are assigned in a static initializer rather than at the declarations, so none
		// of these fields is a compile-time constant. Other classes read the current value at run
		// time instead of having javac copy the number into them. As a result, the fields cannot
		// be used as case labels in a switch statement. Moving a literal onto its declaration
		// would change both of these things, and callers compiled earlier would then keep the old
		// number until they are rebuilt. Each literal must equal the id the Android resource
		// compiler assigned to the matching resource in the same build. A stale number still
		// compiles, but at run time it names a different resource or none.
		resIdUpperA0 	= 	2131558573	;
		// Within one letter the ids rise with the suffix. For example, resIdUpperA is 2131558466,
		// A0 is 2131558573, A1 is 2131558631, A2 is 2131558775, A3 is 2131558832 and A4 is
		// 2131558909. Across the whole class the values run from 2131558400 to 2131558936, so 312
		// ids share a span of 537 numbers.
		resIdUpperA1 	= 	2131558631	;
		resIdUpperA2 	= 	2131558775	;
		resIdUpperA3 	= 	2131558832	;
		resIdUpperA4 	= 	2131558909	;

		resIdUpperB 	= 	2131558468	;
		resIdUpperB0 	= 	2131558574	;
		resIdUpperB1 	= 	2131558647	;
		resIdUpperB2 	= 	2131558776	;
		resIdUpperB3 	= 	2131558833	;
		resIdUpperB4 	= 	2131558912	;

		resIdUpperC 	= 	2131558469	;
		resIdUpperC0 	= 	2131558575	;
		resIdUpperC1 	= 	2131558648	;
		resIdUpperC2 	= 	2131558777	;
		resIdUpperC3 	= 	2131558834	;
		resIdUpperC4 	= 	2131558913	;

		resIdUpperD 	= 	2131558470	;
		resIdUpperD0 	= 	2131558576	;
		resIdUpperD1 	= 	2131558649	;
		resIdUpperD2 	= 	2131558778	;
		resIdUpperD3 	= 	2131558835	;
		resIdUpperD4 	= 	2131558914	;

		resIdUpperE 	= 	2131558471	;
		resIdUpperE0 	= 	2131558577	;
		resIdUpperE1 	= 	2131558650	;
		resIdUpperE2 	= 	2131558779	;
		resIdUpperE3 	= 	2131558836	;
		resIdUpperE4 	= 	2131558915	;

		resIdUpperF 	= 	2131558477	;
		resIdUpperF0 	= 	2131558578	;
		resIdUpperF1 	= 	2131558652	;
		resIdUpperF2 	= 	2131558780	;
		resIdUpperF3 	= 	2131558837	;
		resIdUpperF4 	= 	2131558916	;

		resIdUpperG 	= 	2131558490	;
		resIdUpperG0 	= 	2131558579	;
		resIdUpperG1 	= 	2131558683	;
		resIdUpperG2 	= 	2131558781	;
		resIdUpperG3 	= 	2131558838	;
		resIdUpperG4 	= 	2131558917	;

		resIdUpperH 	= 	2131558491	;
		resIdUpperH0 	= 	2131558580	;
		resIdUpperH1 	= 	2131558684	;
		resIdUpperH2 	= 	2131558782	;
		resIdUpperH3 	= 	2131558839	;
		resIdUpperH4 	= 	2131558918	;

		resIdUpperI 	= 	2131558492	;
		resIdUpperI0 	= 	2131558581	;
		resIdUpperI1 	= 	2131558687	;
		resIdUpperI2 	= 	2131558783	;
		resIdUpperI3 	= 	2131558840	;
		resIdUpperI4 	= 	2131558919	;

		resIdUpperJ 	= 	2131558493	;
		resIdUpperJ0 	= 	2131558582	;
		resIdUpperJ1 	= 	2131558690	;
		resIdUpperJ2 	= 	2131558784	;
		resIdUpperJ3 	= 	2131558841	;
		resIdUpperJ4 	= 	2131558920	;

		resIdUpperK 	= 	2131558494	;
		resIdUpperK0 	= 	2131558583	;
		resIdUpperK1 	= 	2131558693	;
		resIdUpperK2 	= 	2131558786	;
		resIdUpperK3 	= 	2131558842	;
		resIdUpperK4 	= 	2131558921	;

		resIdUpperL 	= 	2131558495	;
		resIdUpperL0 	= 	2131558584	;
		resIdUpperL1 	= 	2131558694	;
		resIdUpperL2 	= 	2131558787	;
		resIdUpperL3 	= 	2131558843	;
		resIdUpperL4 	= 	2131558922	;

		resIdUpperM 	= 	2131558496	;
		resIdUpperM0 	= 	2131558585	;
		resIdUpperM1 	= 	2131558710	;
		resIdUpperM2 	= 	2131558788	;
		resIdUpperM3 	= 	2131558844	;
		resIdUpperM4 	= 	2131558923	;

		resIdUpperN 	= 	2131558497	;
		resIdUpperN0 	= 	2131558586	;
		resIdUpperN1 	= 	2131558711	;
		resIdUpperN2 	= 	2131558789	;
		resIdUpperN3 	= 	2131558845	;
		resIdUpperN4 	= 	2131558924	;

		resIdUpperO 	= 	2131558499	;
		resIdUpperO0 	= 	2131558587	;
		resIdUpperO1 	= 	2131558712	;
		resIdUpperO2 	= 	2131558790	;
		resIdUpperO3 	= 	2131558846	;
		resIdUpperO4 	= 	2131558925	;

		resIdUpperP 	= 	2131558500	;
		resIdUpperP0 	= 	2131558588	;
		resIdUpperP1 	= 	2131558713	;
		resIdUpperP2 	= 	2131558791	;
		resIdUpperP3 	= 	2131558847	;
		resIdUpperP4 	= 	2131558926	;

		resIdUpperQ 	= 	2131558501	;
		resIdUpperQ0 	= 	2131558589	;
		resIdUpperQ1 	= 	2131558714	;
		resIdUpperQ2 	= 	2131558792	;
		resIdUpperQ3 	= 	2131558848	;
		resIdUpperQ4 	= 	2131558927	;

		resIdUpperR 	= 	2131558502	;
		resIdUpperR0 	= 	2131558590	;
		resIdUpperR1 	= 	2131558715	;
		resIdUpperR2 	= 	2131558793	;
		resIdUpperR3 	= 	2131558849	;
		resIdUpperR4 	= 	2131558928	;

		resIdUpperS 	= 	2131558503	;
		resIdUpperS0 	= 	2131558591	;
		resIdUpperS1 	= 	2131558716	;
		resIdUpperS2 	= 	2131558794	;
		resIdUpperS3 	= 	2131558851	;
		resIdUpperS4 	= 	2131558929	;

		resIdUpperT 	= 	2131558505	;
		resIdUpperT0 	= 	2131558592	;
		resIdUpperT1 	= 	2131558717	;
		resIdUpperT2 	= 	2131558795	;
		resIdUpperT3 	= 	2131558852	;
		resIdUpperT4 	= 	2131558930	;

		resIdUpperU 	= 	2131558506	;
		resIdUpperU0 	= 	2131558593	;
		resIdUpperU1 	= 	2131558727	;
		resIdUpperU2 	= 	2131558796	;
		resIdUpperU3 	= 	2131558853	;
		resIdUpperU4 	= 	2131558931	;

		resIdUpperV 	= 	2131558507	;
		resIdUpperV0 	= 	2131558594	;
		resIdUpperV1 	= 	2131558730	;
		resIdUpperV2 	= 	2131558797	;
		resIdUpperV3 	= 	2131558854	;
		resIdUpperV4 	= 	2131558932	;

		resIdUpperW 	= 	2131558508	;
		resIdUpperW0 	= 	2131558595	;
		resIdUpperW1 	= 	2131558732	;
		resIdUpperW2 	= 	2131558798	;
		resIdUpperW3 	= 	2131558855	;
		resIdUpperW4 	= 	2131558933	;

		resIdUpperX 	= 	2131558509	;
		resIdUpperX0 	= 	2131558596	;
		resIdUpperX1 	= 	2131558733	;
		resIdUpperX2 	= 	2131558799	;
		resIdUpperX3 	= 	2131558856	;
		resIdUpperX4 	= 	2131558934	;

		resIdUpperY 	= 	2131558525	;
		resIdUpperY0 	= 	2131558597	;
		resIdUpperY1 	= 	2131558734	;
		resIdUpperY2 	= 	2131558800	;
		resIdUpperY3 	= 	2131558857	;
		resIdUpperY4 	= 	2131558935	;

		resIdUpperZ 	= 	2131558526	;
		resIdUpperZ0 	= 	2131558598	;
		resIdUpperZ1 	= 	2131558735	;
		resIdUpperZ2 	= 	2131558801	;
		resIdUpperZ3 	= 	2131558858	;
		resIdUpperZ4 	= 	2131558936	;

		/* Lower case */

		resIdLowerA 	= 	2131558400	;
		// Each group, made of one case and one suffix, is ordered by letter and occupies its own
		// range. The groups follow one another without overlap in this order: lower bases
		// 2131558400 to 2131558465, upper bases 2131558466 to 2131558526, lower 0 2131558529 to
		// 2131558572, then upper 0, lower 1, upper 1 and so on, up to upper 4, which ends at
		// 2131558936. Because the ranges are disjoint and every group strictly increases, all 312
		// values are distinct. Any of them can therefore be used as a map key or lookup index
		// without collisions. None of the values is 0, the id Android treats as meaning no
		// resource, and all are positive and below Integer.MAX_VALUE.
		resIdLowerA0 	= 	2131558529	;
		resIdLowerA1 	= 	2131558599	;
		resIdLowerA2 	= 	2131558737	;
		resIdLowerA3 	= 	2131558802	;
		resIdLowerA4 	= 	2131558859	;

		resIdLowerB 	= 	2131558401	;
		resIdLowerB0 	= 	2131558530	;
		resIdLowerB1 	= 	2131558600	;
		resIdLowerB2 	= 	2131558738	;
		resIdLowerB3 	= 	2131558803	;
		resIdLowerB4 	= 	2131558860	;

		resIdLowerC 	= 	2131558431	;
		resIdLowerC0 	= 	2131558531	;
		resIdLowerC1 	= 	2131558601	;
		resIdLowerC2 	= 	2131558739	;
		resIdLowerC3 	= 	2131558804	;
		resIdLowerC4 	= 	2131558861	;

		resIdLowerD 	= 	2131558432	;
		resIdLowerD0 	= 	2131558532	;
		resIdLowerD1 	= 	2131558602	;
		resIdLowerD2 	= 	2131558740	;
		resIdLowerD3 	= 	2131558806	;
		resIdLowerD4 	= 	2131558862	;

		resIdLowerE 	= 	2131558433	;
		resIdLowerE0 	= 	2131558533	;
		resIdLowerE1 	= 	2131558603	;
		resIdLowerE2 	= 	2131558741	;
		resIdLowerE3 	= 	2131558807	;
		resIdLowerE4 	= 	2131558866	;

		resIdLowerF 	= 	2131558437	;
		resIdLowerF0 	= 	2131558534	;
		resIdLowerF1 	= 	2131558604	;
		resIdLowerF2 	= 	2131558742	;
		resIdLowerF3 	= 	2131558808	;
		resIdLowerF4 	= 	2131558867	;

		resIdLowerG 	= 	2131558438	;
		resIdLowerG0 	= 	2131558535	;
		resIdLowerG1 	= 	2131558607	;
		resIdLowerG2 	= 	2131558749	;
		resIdLowerG3 	= 	2131558809	;
		resIdLowerG4 	= 	2131558868	;

		resIdLowerH 	= 	2131558439	;
		resIdLowerH0 	= 	2131558536	;
		resIdLowerH1 	= 	2131558608	;
		resIdLowerH2 	= 	2131558750	;
		resIdLowerH3 	= 	2131558810	;
		resIdLowerH4 	= 	2131558869	;

		resIdLowerI 	= 	2131558440	;
		resIdLowerI0 	= 	2131558537	;
		resIdLowerI1 	= 	2131558609	;
		resIdLowerI2 	= 	2131558752	;
		resIdLowerI3 	= 	2131558811	;
		resIdLowerI4 	= 	2131558870	;

		resIdLowerJ 	= 	2131558443	;
		// The spacing between ids is irregular, so no id can be computed from another by adding a
		// fixed offset. For example, resIdLowerI0 is 2131558537 but resIdLowerJ0 is 2131558540,
		// and resIdUpperR3 is 2131558849 while resIdUpperS3 is 2131558851. Only resIdUpperA0
		// through resIdUpperZ0 happen to be consecutive, running from 2131558573 to 2131558598.
		// Even so, arithmetic across that run would break as soon as the resource numbering
		// changes.
		resIdLowerJ0 	= 	2131558540	;
		resIdLowerJ1 	= 	2131558610	;
		resIdLowerJ2 	= 	2131558753	;
		resIdLowerJ3 	= 	2131558812	;
		resIdLowerJ4 	= 	2131558871	;

		resIdLowerK 	= 	2131558445	;
		resIdLowerK0 	= 	2131558541	;
		resIdLowerK1 	= 	2131558613	;
		resIdLowerK2 	= 	2131558755	;
		resIdLowerK3 	= 	2131558814	;
		resIdLowerK4 	= 	2131558872	;

		resIdLowerL 	= 	2131558447	;
		resIdLowerL0 	= 	2131558542	;
		resIdLowerL1 	= 	2131558614	;
		resIdLowerL2 	= 	2131558756	;
		resIdLowerL3 	= 	2131558815	;
		resIdLowerL4 	= 	2131558875	;

		resIdLowerM 	= 	2131558448	;
		resIdLowerM0 	= 	2131558544	;
		resIdLowerM1 	= 	2131558615	;
		resIdLowerM2 	= 	2131558757	;
		resIdLowerM3 	= 	2131558816	;
		resIdLowerM4 	= 	2131558876	;

		resIdLowerN 	= 	2131558449	;
		resIdLowerN0 	= 	2131558545	;
		resIdLowerN1 	= 	2131558616	;
		resIdLowerN2 	= 	2131558761	;
		resIdLowerN3 	= 	2131558817	;
		resIdLowerN4 	= 	2131558877	;

		resIdLowerO 	= 	2131558450	;
		resIdLowerO0 	= 	2131558559	;
		resIdLowerO1 	= 	2131558617	;
		resIdLowerO2 	= 	2131558762	;
		resIdLowerO3 	= 	2131558818	;
		resIdLowerO4 	= 	2131558888	;

		resIdLowerP 	= 	2131558451	;
		resIdLowerP0 	= 	2131558561	;
		resIdLowerP1 	= 	2131558618	;
		resIdLowerP2 	= 	2131558764	;
		resIdLowerP3 	= 	2131558819	;
		resIdLowerP4 	= 	2131558895	;

		resIdLowerQ 	= 	2131558452	;
		resIdLowerQ0 	= 	2131558563	;
		resIdLowerQ1 	= 	2131558619	;
		resIdLowerQ2 	= 	2131558765	;
		resIdLowerQ3 	= 	2131558820	;
		resIdLowerQ4 	= 	2131558896	;

		resIdLowerR 	= 	2131558453	;
		resIdLowerR0 	= 	2131558564	;
		resIdLowerR1 	= 	2131558620	;
		resIdLowerR2 	= 	2131558766	;
		resIdLowerR3 	= 	2131558821	;
		resIdLowerR4 	= 	2131558897	;

		resIdLowerS 	= 	2131558454	;
		resIdLowerS0 	= 	2131558565	;
		resIdLowerS1 	= 	2131558623	;
		resIdLowerS2 	= 	2131558767	;
		resIdLowerS3 	= 	2131558822	;
		resIdLowerS4 	= 	2131558898	;

		resIdLowerT 	= 	2131558455	;
		resIdLowerT0 	= 	2131558566	;
		resIdLowerT1 	= 	2131558624	;
		resIdLowerT2 	= 	2131558768	;
		resIdLowerT3 	= 	2131558823	;
		resIdLowerT4 	= 	2131558899	;

		resIdLowerU 	= 	2131558457	;
		resIdLowerU0 	= 	2131558567	;
		resIdLowerU1 	= 	2131558625	;
		resIdLowerU2 	= 	2131558769	;
		resIdLowerU3 	= 	2131558824	;
		resIdLowerU4 	= 	2131558900	;

		resIdLowerV 	= 	2131558458	;
		resIdLowerV0 	= 	2131558568	;
		resIdLowerV1 	= 	2131558626	;
		resIdLowerV2 	= 	2131558770	;
		resIdLowerV3 	= 	2131558825	;
		resIdLowerV4 	= 	2131558901	;

		resIdLowerW 	= 	2131558459	;
		resIdLowerW0 	= 	2131558569	;
		resIdLowerW1 	= 	2131558627	;
		resIdLowerW2 	= 	2131558771	;
		resIdLowerW3 	= 	2131558827	;
		resIdLowerW4 	= 	2131558904	;

		resIdLowerX 	= 	2131558460	;
		resIdLowerX0 	= 	2131558570	;
		resIdLowerX1 	= 	2131558628	;
		resIdLowerX2 	= 	2131558772	;
		resIdLowerX3 	= 	2131558828	;
		resIdLowerX4 	= 	2131558905	;

		resIdLowerY 	= 	2131558462	;
		resIdLowerY0 	= 	2131558571	;
		resIdLowerY1 	= 	2131558629	;
		resIdLowerY2 	= 	2131558773	;
		resIdLowerY3 	= 	2131558829	;
		resIdLowerY4 	= 	2131558906	;

		resIdLowerZ 	= 	2131558465	;
		resIdLowerZ0 	= 	2131558572	;
		resIdLowerZ1 	= 	2131558630	;
		resIdLowerZ2 	= 	2131558774	;
		resIdLowerZ3 	= 	2131558830	;
		resIdLowerZ4 	= 	2131558908	;
	}

}
