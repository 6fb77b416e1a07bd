// Stand-in for the Liga Dunia league API (http://api.league-scores.example/backend/web/index.php/api/...),
// which can't be had here. The app reaches it through the JVM's http.proxyHost/http.proxyPort settings,
// so each request arrives with its absolute URL. Every answer is computed from data.json: match times are
// offsets from the server's start, status, minute and scores follow from them and from the events, and the
// standings from the finished matches. Device settings are kept in memory.
'use strict';
const http = require('http');
const path = require('path');

const PORT = Number(process.env.PORT || 18080);
const API_PREFIX = '/backend/web/index.php/api/';
const MATCH_LENGTH = 105 * 60; // seconds from kick-off until a match is finished
const GOAL = '1', OWN_GOAL = '4', PENALTY = '5';

const started = Math.floor(Date.now() / 1000);
const data = require(path.join(__dirname, 'data.json'));
const deviceSettings = new Map();

const now = () => Math.floor(Date.now() / 1000);
const league = (leagueId) => data.leagues.find((l) => l.id === leagueId);
const matchById = (id) => data.leagues.flatMap((l) => l.matches.map((m) => ({ league: l, match: m })))
  .find((x) => x.match.id === id);
const club = (l, id) => l.clubs.find((c) => c.id === id);
const player = (l, clubId, number) => club(l, clubId).players.find((p) => p.number === String(number));

function state(m) {
  const elapsed = now() - (started + m.kickoff);
  if (elapsed < 0) return { status: '0', minute: 0 };
  if (elapsed < MATCH_LENGTH) return { status: '1', minute: Math.min(90, Math.floor(elapsed / 60)) };
  return { status: '2', minute: 90 };
}

// the events that have happened so far, each with the running score
function events(l, m) {
  const minute = state(m).minute;
  const score = { [m.home]: 0, [m.away]: 0 };
  return m.events.filter((e) => e.minute <= minute).sort((a, b) => a.minute - b.minute).map((e, i) => {
    const counts = e.type === GOAL || e.type === OWN_GOAL || e.type === PENALTY;
    if (counts) score[e.type === OWN_GOAL ? (e.clubId === m.home ? m.away : m.home) : e.clubId]++;
    return {
      id: m.id + '-' + (i + 1), matchId: m.id, player: player(l, e.clubId, e.number).name, clubId: e.clubId,
      minute: String(e.minute), score: counts ? '1' : '2', type: e.type,
      currentScore: score[m.home] + ' - ' + score[m.away],
    };
  });
}

function score(l, m) {
  const evs = events(l, m);
  if (evs.length === 0) return ['0', '0'];
  return evs[evs.length - 1].currentScore.split(' - ');
}

function matchRow(l, m) {
  const home = club(l, m.home), away = club(l, m.away);
  const [homeScore, awayScore] = score(l, m);
  return {
    id: m.id, home: m.home, away: m.away, stadium: home.stadium, time: String(started + m.kickoff),
    status: state(m).status, homeScore, awayScore, round: m.round,
    homeImage: home.image, awayImage: away.image, homeName: home.name, awayName: away.name,
  };
}

function standings(l) {
  const rows = new Map(l.clubs.map((c) => [c.id, { c, played: 0, win: 0, draw: 0, lose: 0, gf: 0, ga: 0 }]));
  for (const m of l.matches) {
    if (state(m).status !== '2') continue;
    const [hs, as] = score(l, m).map(Number);
    for (const [id, f, a] of [[m.home, hs, as], [m.away, as, hs]]) {
      const r = rows.get(id);
      r.played++; r.gf += f; r.ga += a;
      if (f > a) r.win++; else if (f === a) r.draw++; else r.lose++;
    }
  }
  return [...rows.values()]
    .map((r) => ({ ...r, point: r.win * 3 + r.draw, gDiff: r.gf - r.ga }))
    .sort((a, b) => b.point - a.point || b.gDiff - a.gDiff || b.gf - a.gf || a.c.name.localeCompare(b.c.name))
    .map((r, i) => ({
      id: r.c.id, image: r.c.image, name: r.c.name, played: String(r.played), win: String(r.win),
      draw: String(r.draw), lose: String(r.lose), gDiff: String(r.gDiff), point: String(r.point),
      manager: r.c.manager, nickname: r.c.nickname, established: r.c.established, stadium: r.c.stadium,
      clubUrl: r.c.clubUrl, position: String(i + 1),
    }));
}

// the round of the first match, by kick-off, that hasn't finished; the last round once all have
function currentRound(l) {
  const open = l.matches.filter((m) => state(m).status !== '2').sort((a, b) => a.kickoff - b.kickoff);
  return open.length > 0 ? open[0].round : l.rounds[l.rounds.length - 1].id;
}

function matchList(l, filter) {
  if (!l) return [];
  return l.matches.filter(filter).sort((a, b) => a.kickoff - b.kickoff).map((m) => matchRow(l, m));
}

const endpoints = {
  showLeagueStanding: (q) => (league(q.leagueId) ? standings(league(q.leagueId)) : []),
  showRound: (q) => {
    const l = league(q.leagueId);
    if (!l) return [];
    const current = currentRound(l);
    return l.rounds.map((r) => ({ id: r.id, name: r.name, current: r.id === current ? '1' : '0' }));
  },
  showMatchListByRound: (q) => {
    const l = league(q.leagueId);
    const round = l && q.roundId === '0' ? currentRound(l) : q.roundId;
    return matchList(l, (m) => m.round === round);
  },
  showMatchListByClub: (q) => matchList(league(q.leagueId), (m) => m.home === q.clubId || m.away === q.clubId),
  showMatchListByClubAndRound: (q) => matchList(league(q.leagueId),
    (m) => m.round === q.roundId && (m.home === q.clubId || m.away === q.clubId)),
  showMatchDetail: (q) => {
    const found = matchById(q.id);
    if (!found) return {};
    const row = matchRow(found.league, found.match);
    return { minute: String(state(found.match).minute), home: row.home, away: row.away, stadium: row.stadium,
      time: row.time, status: row.status, homeScore: row.homeScore, awayScore: row.awayScore };
  },
  showEvents: (q) => {
    const found = matchById(q.id);
    return found ? events(found.league, found.match) : [];
  },
  // the lineups are known once a match has kicked off
  showLineup: (q) => {
    const found = matchById(q.id);
    if (!found || state(found.match).status === '0') return [];
    const { league: l, match: m } = found;
    return [m.home, m.away].flatMap((clubId) => club(l, clubId).players.map((p) => ({
      id: m.id + '-' + clubId + '-' + p.number, matchId: m.id, clubId, name: p.name, number: p.number,
      position: p.position,
    })));
  },
  showDeviceSetting: (q) => deviceSettings.get(q.ime + '/' + q.leagueId) || { status: '0', clubId: null },
  updateDeviceSetting: (q) => {
    const setting = { status: q.status, clubId: q.clubId };
    deviceSettings.set(q.ime + '/' + q.leagueId, setting);
    return setting;
  },
};

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://' + (req.headers.host || 'localhost'));
  const endpoint = url.pathname.startsWith(API_PREFIX) ? endpoints[url.pathname.slice(API_PREFIX.length)] : null;
  if (req.method !== 'GET' || !endpoint) {
    res.writeHead(404, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ status: 'error', data: 'not found' }));
    return;
  }
  const body = JSON.stringify({ status: 'success', data: endpoint(Object.fromEntries(url.searchParams)) });
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(body);
});

server.listen(PORT, '127.0.0.1', () => console.log('league API stand-in on 127.0.0.1:' + PORT));
